/*
 * Displays the signed-in worker's identity verification record, read-only. The user id stored
 * under user_id in the app's shared preferences (or -1 when none is stored) is passed to
 * NewMainPresonter.getUserModel. The answer comes back in onLoadUserInfo, which writes the name,
 * id number, gender, age, work number, native place and up to three card photos into the views.
 * Separately, the banner at the top is chosen from the global Consts.audit value while the views
 * are set up. Of the listener callbacks, only onLoadUserInfo does any work.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class CertificationActivity extends BaseActivity implements NewMainPresonter.OnMainViewListener {
    private NewMainPresonter mainPresonter;
    private SharedPreferences sp;
    private int userId;
    private ImageView iv_shenhe, iv_back, identity_front, identity_back, identity_zige;
    /**
     * Despite the et_ prefix these are plain TextViews, so the data is only shown, not edited.
     */
    private TextView tv_shenhe, et_num, et_name, tv_sex, et_age, et_work;
    private TextView tv_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        sp = MyApplication.getSharedPref();
        userId = sp.getInt("user_id", -1);
        mainPresonter = new NewMainPresonter();
        mainPresonter.setOnMainViewListener(this);
        mainPresonter.getUserModel(userId);
        initView();

    }

    private void initView() {
        iv_shenhe = findViewById(R.id.iv_shenhe);
        tv_shenhe = findViewById(R.id.tv_shenhe);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_num = findViewById(R.id.et_num);
        et_name = findViewById(R.id.et_name);
        tv_sex = findViewById(R.id.tv_sex);
        et_age = findViewById(R.id.et_age);
        et_work = findViewById(R.id.et_work);
        identity_front = findViewById(R.id.identity_front);
        identity_back = findViewById(R.id.identity_back);
        identity_zige = findViewById(R.id.identity_zige);
        tv_address=findViewById(R.id.tv_address);
        // Audit "2" shows the verified icon and text, and "3" shows the under-review icon and
        // text. Any other value keeps whatever the layout defines.
        if("2".equals(Consts.audit)){
            iv_shenhe.setBackgroundResource(R.mipmap.renzheng4);
            tv_shenhe.setText("您的身份已认证通过，无需再次认证");
        }else if("3".equals(Consts.audit)){
            iv_shenhe.setBackgroundResource(R.mipmap.shz);
            tv_shenhe.setText("您的身份认证正在审核，无需再次认证");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadBanner(NoticeBean model) {

    }

    @Override
    public void onLoadUserInfo(UserModel model) {
        // State 0 shows a data-error toast and state 1 fills the views; any other state is
        // ignored.
        switch (model.getState()) {
            case 0:
                Tools.toast(CertificationActivity.this, "数据错误");

                break;
            case 1:
                UserModel.DataBean data = model.getData();

                et_name.setText(data.getName());
                et_num.setText(data.getIdcardnum());

                // Gender "1" is shown as female (女); any other string is shown as male (男).
                if(data.getGender().equals("1")){
                    tv_sex.setText("女");
                }else {
                    tv_sex.setText("男");
                }

                et_age.setText(data.getAges());
                et_work.setText(data.getWorknum());
                tv_address.setText(data.getNativeplace());

                // Glide loads each photo asynchronously and ties the request to this activity's
                // lifecycle.
                Glide.with(CertificationActivity.this).load(data.getIdcardpositive()).into(identity_front);
                Glide.with(CertificationActivity.this).load(data.getIdcardreverse()).into(identity_back);
                // The qualification card is optional. With a null or empty URL nothing is loaded,
                // and identity_zige is left as it was.
                if (data.getCarecard() == null || data.getCarecard().isEmpty()) {
                } else {
                    Glide.with(CertificationActivity.this).load(data.getCarecard()).into(identity_zige);
                }
                break;
        }
    }


    @Override
    public void loginOut(LoginOutBean model) {

    }

    @Override
    public void getNotDoOrder(NotDoOrderBean model) {

    }

    @Override
    public void isCanorder(IsOrderBean model) {

    }

    @Override
    public void checkLoginAnother(LoginOutBean model) {

    }
}
