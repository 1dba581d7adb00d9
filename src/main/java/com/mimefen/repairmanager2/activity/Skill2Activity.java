/*
 * Shows the second-level skills under the first-level skill ids passed in by the previous screen,
 * and saves the ones the user ticks for the stored user. onCreate reads the ids and asks
 * One_skillPresonter for the sub-skills. The presenter answers through getSecond_skill, which
 * appends them to the list the adapter draws. On confirm, onClick joins the ticked sub-skill ids
 * into a comma list and complete_skill posts it. On a state of 1 the screen broadcasts a refresh
 * and closes.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.Skill2Adapter;
import com.mimefen.repairmanager2.bean.One_skill;
import com.mimefen.repairmanager2.bean.Second_skill;
import com.mimefen.repairmanager2.mvp_presonter.One_skillPresonter;
import com.mimefen.repairmanager2.mvp_view.One_skillListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Skill2Activity extends BaseActivity implements One_skillListener {
    private One_skillPresonter One_skillPresonter;
    private Skill2Adapter Skill2Adapter;
    /**
     * One list instance shared with Skill2Adapter; rows are only ever appended, and each row's
     * getSecond() holds the sub-skills whose is_select flag is read on confirm.
     */
    private List<Second_skill.DataBean> DataBean = new ArrayList<>();
    private ListView lv_jineng;
    private ImageView iv_back;
    private int user_id;
    /**
     * Comma-joined first-level ids from SkillActivity, for example "2,5"; passed unchanged to the
     * presenter.
     */
    private String one_skill_id = "";
    /**
     * Comma-joined ids of the ticked sub-skills, set in onClick just before complete_skill sends
     * it.
     */
    private String skill_id = "";
    private Button btn_certification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill2);
        one_skill_id = getIntent().getStringExtra("one_skill_id");
        // Falls back to -1 when no user id has been stored.
        user_id = MyApplication.getSharedPref().getInt("user_id", -1);

        One_skillPresonter = new One_skillPresonter();
        One_skillPresonter.setone_skillListener(this);
        // The int id is sent as a string; the reply arrives later through getSecond_skill.
        One_skillPresonter.second_skill(user_id + "", one_skill_id);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_jineng = (ListView) findViewById(R.id.lv_jineng);
        btn_certification = (Button) findViewById(R.id.btn_certification);
        btn_certification.setOnClickListener(this);
        // The adapter keeps this same list, so the addAll in getSecond_skill plus
        // notifyDataSetChanged is enough to redraw.
        Skill2Adapter = new Skill2Adapter(this, DataBean);
        lv_jineng.setAdapter(Skill2Adapter);

    }

    @Override
    public void getOne_skill(One_skill one_skill) {
    }

    @Override
    public void getSecond_skill(Second_skill second_skill) {
        // Any state other than 1 is ignored with no message; rows are appended without clearing,
        // so each call adds to what is shown.
        if (second_skill.getState() == 1) {
            DataBean.addAll(second_skill.getData());
            Skill2Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first, then the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_certification:
                StringBuffer buffer = new StringBuffer();
                // Walks every sub-skill of every row and keeps the ones whose is_select is the
                // string "1", in list order.
                for (int i = 0; i < DataBean.size(); i++) {
                    for (int i1 = 0; i1 < DataBean.get(i).getSecond().size(); i1++) {
                        if (DataBean.get(i).getSecond().get(i1).getIs_select().equals("1")) {
                            buffer.append(DataBean.get(i).getSecond().get(i1).getId() + ",");
                        }
                    }
                }
                if (buffer.toString() == null || buffer.toString().equals("")) {
                    Tools.toast(this, "请选择擅长技能！");
                } else {
                    // Drops the trailing comma, e.g. ticked ids 4 and 9 give "4,9," and then
                    // "4,9".
                    skill_id = buffer.toString().substring(0, buffer.toString().length() - 1);
                    complete_skill();
                }
                break;
        }
    }

    /**
     * Posts the worker id and chosen sub-skill ids under the request code complete_skill; the
     * result is handled on the callback below.
     */
    private void complete_skill() {
        RequestParams params = new RequestParams();
        params.put("code", "complete_skill");
        params.put("worker_id", user_id);
        params.put("skill_id", skill_id);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A state other than 1 shows the server's state_msg and keeps the screen open
                    // so the user can retry.
                    if (response.getInt("state") != 1) {
                        Tools.toast(Skill2Activity.this, response.getString("state_msg"));
                    } else {
                        Tools.toast(Skill2Activity.this, "保存成功");
                        // Sends the refresh action with an empty image_url extra so listening
                        // screens reload, then closes this one.
                        Intent intent = new Intent("refesh.broadcast.action");
                        intent.putExtra("image_url", "");
                        Skill2Activity.this.sendBroadcast(intent);
                        Skill2Activity.this.finish();
                    }
                } catch (JSONException e) {
                    // A reply missing state or state_msg is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void show_skill(One_skill one_skill) {

    }
}
