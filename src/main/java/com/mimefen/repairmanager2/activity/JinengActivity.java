/*
 * Shows the user's skills in a grid. onCreate asks One_skillPresonter for the skills of the stored
 * user id, and the show_skill callback appends the returned entries to the list that SkillAdapter
 * wraps. A certification button moves on to SkillActivity and closes this screen.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.SkillAdapter;
import com.mimefen.repairmanager2.bean.One_skill;
import com.mimefen.repairmanager2.bean.Second_skill;
import com.mimefen.repairmanager2.mvp_presonter.One_skillPresonter;
import com.mimefen.repairmanager2.mvp_view.One_skillListener;
import com.mimefen.repairmanager2.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能列表
 */
public class JinengActivity extends BaseActivity implements One_skillListener{

    private GridView gv_jineng;
    private SkillAdapter SkillAdapter;
    private ImageView iv_back;
    private Button btn_certification;
    private int user_id;
    private One_skillPresonter One_skillPresonter;
    /**
     * SkillAdapter is built on this list object, so entries are added to it in place and the
     * adapter is notified.
     */
    private List<One_skill.DataBean> DataBean = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jineng);
        // Uses -1 when no user id has been stored.
        user_id = MyApplication.getSharedPref().getInt("user_id",-1);
        One_skillPresonter = new One_skillPresonter();
        One_skillPresonter.setone_skillListener(this);

        // The id is sent as text; for example, the fallback -1 becomes "-1".
        One_skillPresonter.show_skill(user_id+"");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_certification = (Button) findViewById(R.id.btn_certification);
        btn_certification.setOnClickListener(this);
        gv_jineng = (GridView) findViewById(R.id.gv_jineng);
        SkillAdapter = new SkillAdapter(this, DataBean);
        gv_jineng.setAdapter(SkillAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_certification:
                Tools.startActivitytoOther(this, SkillActivity.class);
                // Finishing here means going back from SkillActivity does not return to this
                // screen.
                finish();
                break;
        }
    }


    @Override
    public void show_skill(One_skill one_skill) {
        // Only state 1 adds entries, and they are appended, never replacing earlier ones; other
        // states leave the grid unchanged.
        if (one_skill.getState() == 1) {
            DataBean.addAll(one_skill.getData());
            SkillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty because this screen only requests show_skill.
     */
    @Override
    public void getOne_skill(One_skill one_skill) {

    }

    @Override
    public void getSecond_skill(Second_skill second_skill) {

    }
}
