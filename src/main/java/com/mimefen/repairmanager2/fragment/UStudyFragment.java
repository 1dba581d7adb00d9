/*
 * Builds a study page with an exam entry, a grid of article categories and a child fragment below.
 * The grid starts empty. onCreateView asks ArticleTypePresonter for the categories and registers
 * this fragment as its listener. When the answer arrives, getArticleType fills the shared types
 * list and refreshes the grid. Tapping a cell opens UStudyActivity with that category's id, and
 * the exam row opens AnswerActivity.
 */
package com.mimefen.repairmanager2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.AnswerActivity;
import com.mimefen.repairmanager2.activity.UStudyActivity;
import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;
import com.mimefen.repairmanager2.mvp_presonter.ArticleTypePresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleListener;
import com.mimefen.repairmanager2.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优匠学堂：在线考试入口，文章栏目（点开为该栏目的文章列表 UStudyActivity），下方是文章分类与文章列表（LifeFragment）
 */
public class UStudyFragment extends Fragment implements View.OnClickListener, ArticleListener {
    /**
     * Final and shared by the grid adapter and the callback, so updates replace its contents in
     * place and the adapter always reads the same list object.
     */
    private final List<ArticleType.DataBean> types = new ArrayList<>();
    private BaseAdapter typeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ustudy, container, false);
        view.findViewById(R.id.ll_exam).setOnClickListener(this);
        NoScrollGridView gv_type = view.findViewById(R.id.gv_type);
        // Inflates a cell only when none is recycled, then sets the label and loads the cover with
        // Glide on every call, so a recycled cell never keeps an earlier category's text.
        typeAdapter = new BaseAdapter() {
            public int getCount() {
                return types.size();
            }

            public Object getItem(int i) {
                return types.get(i);
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View v, ViewGroup parent) {
                if (v == null) v = View.inflate(getActivity(), R.layout.item_study_type, null);
                ((TextView) v.findViewById(R.id.tv_lable)).setText(types.get(i).getType_name());
                Glide.with(getActivity()).load(types.get(i).getCover()).into((ImageView) v.findViewById(R.id.iv_cover));
                return v;
            }
        };
        gv_type.setAdapter(typeAdapter);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), UStudyActivity.class);
                // The id is stored as a string and parsed here; a non-numeric id throws
                // NumberFormatException during the tap.
                intent.putExtra("type_id", Integer.parseInt(types.get(position).getId()));
                startActivity(intent);
            }
        });
        ArticleTypePresonter presonter = new ArticleTypePresonter();
        presonter.setArticleListener(this);
        // The answer comes back through getArticleType, which calls notifyDataSetChanged.
        // typeAdapter is already built above, so the callback can rely on it.
        presonter.getArticleType();
        // A fresh LifeFragment for each view the pager builds.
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

    @Override
    public void getArticleType(ArticleType data) {
        // Only a status of "1" updates the grid. A detached fragment, where getActivity is null,
        // ignores the answer. clear followed by addAll keeps the same list the adapter reads.
        if ("1".equals(data.getStatus()) && getActivity() != null) {
            types.clear();
            types.addAll(data.getData());
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getArticleList(ArticleList data) {
    }
}
