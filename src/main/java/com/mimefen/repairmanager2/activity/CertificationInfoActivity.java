/*
 * Screen for a rejected certification. It first shows the cached Consts.mess, then reloads the
 * saved user through NewMainPresonter. When the response state is 1, it refreshes Consts.audit,
 * Consts.mess and the text. The button opens NewCertificationActivity and closes this screen. Of
 * the listener callbacks, only onLoadUserInfo does anything.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.IsOrderBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.bean.NoticeBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.mvp_presonter.NewMainPresonter;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;

/**
 * 认证未通过：显示拒绝原因，可重新提交认证
 */
public class CertificationInfoActivity extends BaseActivity implements NewMainPresonter.OnMainViewListener {
    private ImageView iv_back;
    private TextView tv_mess;
    private Button btn_certification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_mess = (TextView) findViewById(R.id.tv_mess);
        // Shows the cached message right away, so text appears before the request returns,
        // possibly out of date.
        tv_mess.setText(Consts.mess);
        btn_certification = (Button) findViewById(R.id.btn_certification);
        btn_certification.setOnClickListener(this);
        NewMainPresonter mainPresonter = new NewMainPresonter();
        mainPresonter.setOnMainViewListener(this);
        // Sends -1 when no user id is saved.
        mainPresonter.getUserModel(MyApplication.getSharedPref().getInt("user_id", -1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_certification:
                // Finishing here means pressing back on the form does not return to this screen.
                Tools.startActivitytoOther(this, NewCertificationActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onLoadUserInfo(UserModel model) {
        // Any other state leaves both Consts and the displayed text unchanged.
        if (model.getState() == 1) {
            Consts.audit = model.getData().getAudit();
            Consts.mess = model.getData().getMess();
            tv_mess.setText(Consts.mess);
        }
    }

    @Override
    public void onLoadBanner(NoticeBean noticeBean) {
    }

    @Override
    public void isCanorder(IsOrderBean bean) {
    }

    @Override
    public void loginOut(LoginOutBean bean) {
    }

    @Override
    public void checkLoginAnother(LoginOutBean bean) {
    }

    @Override
    public void getNotDoOrder(NotDoOrderBean bean) {
    }
}
