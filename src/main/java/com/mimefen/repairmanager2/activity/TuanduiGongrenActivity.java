/*
 * Shows one team worker's detail. onCreate takes the tw_id extra put by TuanduiActivity, binds the
 * views in initView, then asks a TeamIndexPresonter for that worker's detail. The reply arrives in
 * teamWorkerDetail, which fills the avatar, join date, name, eight figure texts and a status icon.
 * The views are bound before the request so they exist when the reply is applied.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.TeamIndex;
import com.mimefen.repairmanager2.bean.TeamWorkerDetail;
import com.mimefen.repairmanager2.mvp_presonter.TeamIndexPresonter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 团队管理-工人
 */
public class TuanduiGongrenActivity extends BaseActivity implements TeamIndexPresonter.TeamIndexListener {

    private ImageView img_back;
    private TextView tv_time;
    private TextView tv_name;
    private ImageView iv_state;
    private TextView tv_tuiguang;
    private TextView tv_haoping;
    private TextView tv_chaping;
    private TextView tv_shouhou;
    private TextView tv_tousu;
    private TextView tv_judan;
    private TextView tv_fuwubiaobing;
    private TextView tv_jishubiaobing;
    private CircleImageView img_circleview_newmain;
    private TeamIndexPresonter TeamIndexPresonter;
    /**
     * Worker id from the tw_id extra. It is null if the starter put no String under that key, and
     * it is passed to the presenter unchanged.
     */
    private String tw_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuandui_gongren);
        tw_id = getIntent().getStringExtra("tw_id");
        TeamIndexPresonter = new TeamIndexPresonter();
        TeamIndexPresonter.setTeamIndexListener(this);
        initView();
        TeamIndexPresonter.teamWorkerDetail(tw_id);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        img_circleview_newmain = (CircleImageView) findViewById(R.id.img_circleview_newmain);
        tv_jishubiaobing = (TextView) findViewById(R.id.tv_jishubiaobing);
        tv_fuwubiaobing = (TextView) findViewById(R.id.tv_fuwubiaobing);
        tv_judan = (TextView) findViewById(R.id.tv_judan);
        tv_tousu = (TextView) findViewById(R.id.tv_tousu);
        tv_shouhou = (TextView) findViewById(R.id.tv_shouhou);
        tv_chaping = (TextView) findViewById(R.id.tv_chaping);
        tv_haoping = (TextView) findViewById(R.id.tv_haoping);
        tv_tuiguang = (TextView) findViewById(R.id.tv_tuiguang);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void TeamIndex(TeamIndex teamIndex) {
    }

    @Override
    public void teamWorkerDetail(TeamWorkerDetail teamWorkerDetail) {
        switch (teamWorkerDetail.getStatus()) {
            case "1":
                // An icon URL that is null or empty falls back to the bundled moren_yuan drawable,
                // so a worker without an icon still gets a picture.
                if (teamWorkerDetail.getData().getIcon() != null && !teamWorkerDetail.getData().getIcon().equals("")) {
                    Glide.with(this).load(teamWorkerDetail.getData().getIcon()).into(img_circleview_newmain);
                } else {
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.moren_yuan)).into(img_circleview_newmain);
                }

                // Shows creattime up to its first space, the date; a null value or one without a
                // space is shown as it is.
                String creattime = teamWorkerDetail.getData().getCreattime();
                // A value whose first space is at index 0 is also shown whole, since indexOf must
                // be above 0. For "abc def" the text is "abc".
                tv_time.setText(creattime != null && creattime.indexOf(" ") > 0 ? creattime.substring(0, creattime.indexOf(" ")) : creattime);
                tv_name.setText(teamWorkerDetail.getData().getName());
                // Each figure goes straight to setText, with no formatting or default applied
                // here.
                tv_tuiguang.setText(teamWorkerDetail.getData().getExtend_count());
                tv_haoping.setText(teamWorkerDetail.getData().getGood_comment());
                tv_chaping.setText(teamWorkerDetail.getData().getBad_comment());
                tv_shouhou.setText(teamWorkerDetail.getData().getOrder_again());
                tv_tousu.setText(teamWorkerDetail.getData().getComplaint_count());
                tv_judan.setText(teamWorkerDetail.getData().getRefuse_count());
                tv_fuwubiaobing.setText(teamWorkerDetail.getData().getService_model());
                tv_jishubiaobing.setText(teamWorkerDetail.getData().getSkill_model());
                // Worker status "1", "2" and "3" each pick one drawable for iv_state. Any other
                // value leaves iv_state showing what it had before.
                switch (teamWorkerDetail.getData().getStatus()) {
                    case "1":
                        Glide.with(this).load(getResources().getDrawable(R.mipmap.tingyong)).into(iv_state);
                        break;
                    case "2":
                        Glide.with(this).load(getResources().getDrawable(R.mipmap.xiuxi2)).into(iv_state);
                        break;
                    case "3":
                        Glide.with(this).load(getResources().getDrawable(R.mipmap.jiedan2)).into(iv_state);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }
}
