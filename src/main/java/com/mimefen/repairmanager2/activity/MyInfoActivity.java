/*
 * Profile screen. Each onResume reloads the saved user through NewMainPresonter, so changes made
 * on the certification screens show up when the user comes back. onLoadUserInfo fills the views,
 * copies audit and mess into Consts, and keeps audit for the certification row's click. Status
 * codes are turned into labels here; the listener's other callbacks do nothing.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
 * 基本资料
 */
public class MyInfoActivity extends BaseActivity implements NewMainPresonter.OnMainViewListener {
    private ImageView iv_back, iv_avatar;
    private TextView tv_name, tv_phone, tv_type, tv_sex, tv_age, tv_work, tv_address, tv_audit;
    private LinearLayout ll_certification;
    private NewMainPresonter mainPresonter;
    /**
     * "" until the first load, so a tap before then opens NewCertificationActivity.
     */
    private String audit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_audit = (TextView) findViewById(R.id.tv_audit);
        ll_certification = (LinearLayout) findViewById(R.id.ll_certification);
        ll_certification.setOnClickListener(this);
        mainPresonter = new NewMainPresonter();
        mainPresonter.setOnMainViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            case R.id.ll_certification:
                // 已认证或审核中查看认证信息，其余去提交认证
                if ("2".equals(audit) || "3".equals(audit)) {
                    Tools.startActivitytoOther(this, CertificationActivity.class);
                } else {
                    Tools.startActivitytoOther(this, NewCertificationActivity.class);
                }
                break;
        }
    }

    @Override
    public void onLoadUserInfo(UserModel model) {
        // Any state other than 1 shows a toast and leaves the views as they were.
        if (model.getState() != 1) {
            Tools.toast(this, "数据错误");
            return;
        }
        UserModel.DataBean data = model.getData();
        audit = data.getAudit();
        Consts.audit = audit;
        Consts.mess = data.getMess();
        tv_name.setText(data.getName());
        tv_phone.setText(data.getPhone_number());
        // "0" means part-time and "1" full-time; any other value, null included, shows the
        // cooperator label.
        if ("0".equals(data.getIs_full_time())) {
            tv_type.setText("兼职");
        } else if ("1".equals(data.getIs_full_time())) {
            tv_type.setText("全职");
        } else {
            tv_type.setText("合作者");
        }
        // "1" shows female and "0" male. Any other value leaves the previous text in place.
        if ("1".equals(data.getGender())) {
            tv_sex.setText("女");
        } else if ("0".equals(data.getGender())) {
            tv_sex.setText("男");
        }
        tv_age.setText(data.getAges());
        tv_work.setText(data.getWorknum());
        tv_address.setText(data.getNativeplace());
        // "2" shows certified, "3" under review and "1" rejected; anything else, null included,
        // shows not certified. The same codes decide where the certification row leads.
        if ("2".equals(audit)) {
            tv_audit.setText("已认证");
        } else if ("3".equals(audit)) {
            tv_audit.setText("审核中");
        } else if ("1".equals(audit)) {
            tv_audit.setText("未通过");
        } else {
            tv_audit.setText("未认证");
        }
        // The avatar is loaded only for a non-empty icon URL; otherwise the layout's image stays.
        if (data.getIcon() != null && !data.getIcon().equals("")) {
            Glide.with(this).load(data.getIcon()).into(iv_avatar);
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
