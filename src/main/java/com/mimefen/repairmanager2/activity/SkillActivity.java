/*
 * Shows the first-level skills in a grid and lets the user toggle any number of them. The
 * presenter's one_skill request answers through getOne_skill, which fills the list the grid
 * adapter draws. Tapping a cell flips that row's is_select flag between "1" and "0". On confirm
 * the ticked ids are joined with commas and handed to Skill2Activity, and this screen closes.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class SkillActivity extends BaseActivity implements One_skillListener {
    private One_skillPresonter One_skillPresonter;
    private SkillAdapter SkillAdapter;
    /**
     * Same list instance the SkillAdapter shows; each row's is_select string is the selection
     * state the grid and confirm both read.
     */
    private List<One_skill.DataBean> DataBean = new ArrayList<>();
    private GridView gv_jineng;
    private ImageView iv_back;
    private int user_id;
    private String one_skill_id = "";
    private Button btn_certification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);
        // Falls back to -1 when no user id is stored.
        user_id = MyApplication.getSharedPref().getInt("user_id", -1);

        One_skillPresonter = new One_skillPresonter();
        One_skillPresonter.setone_skillListener(this);
        // The int id is sent as a string; the reply arrives through getOne_skill.
        One_skillPresonter.one_skill(user_id + "");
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
        gv_jineng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any value other than "1" counts as unselected, so the tap sets it to "1".
                if (DataBean.get(position).getIs_select().equals("1")) {
                    DataBean.get(position).setIs_select("0");
                } else {
                    DataBean.get(position).setIs_select("1");
                }
                SkillAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getOne_skill(One_skill one_skill) {
        // Only a state of 1 fills the grid; rows are appended, not replaced.
        if (one_skill.getState() == 1) {
            DataBean.addAll(one_skill.getData());
            SkillAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSecond_skill(Second_skill second_skill) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_certification:
                StringBuffer buffer = new StringBuffer();
                // Collects ids of rows marked "1", each followed by a comma.
                for (int i = 0; i < DataBean.size(); i++) {
                    if (DataBean.get(i).getIs_select().equals("1")) {
                        buffer.append(DataBean.get(i).getId() + ",");
                    }
                }
                // With nothing ticked, a toast is shown and no screen opens.
                if (buffer.length() == 0) {
                    Tools.toast(this, "请选择擅长技能！");
                    break;
                }
                // Removes the final comma, e.g. "2,5," becomes "2,5".
                one_skill_id = buffer.toString().substring(0, buffer.toString().length() - 1);
                Intent intent = new Intent(this, Skill2Activity.class);
                intent.putExtra("one_skill_id", one_skill_id);
                startActivity(intent);
                // Closing here means going back from the next screen skips this one.
                finish();
                break;
        }
    }

    @Override

    public void show_skill(One_skill one_skill) {

    }
}
