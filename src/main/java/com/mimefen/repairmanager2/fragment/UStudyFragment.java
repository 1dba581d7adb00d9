package com.mimefen.repairmanager2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.AnswerActivity;

/**
 * 优匠学堂：在线考试入口，下方是文章分类与文章列表（LifeFragment）
 */
public class UStudyFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ustudy, container, false);
        view.findViewById(R.id.ll_exam).setOnClickListener(this);
        // A fresh LifeFragment for each view the pager builds: LifeFragment adds its tabs again
        // every time its own view is created.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_ustudy, new LifeFragment(), LifeFragment.TAG)
                .commitNow();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_exam) {
            startActivity(new Intent(getActivity(), AnswerActivity.class));
        }
    }
}
