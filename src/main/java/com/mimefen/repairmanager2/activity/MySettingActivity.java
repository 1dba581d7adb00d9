/*
 * Runs the settings screen: it shows the installed version name, asks the server for the latest
 * version on creation and reveals an update icon when the server's build number is higher. Logging
 * out runs in this order: a confirm dialog, then a waiting dialog, then the presenter's loginOut
 * request. Its callback, loginSucess, closes the waiting dialog and, on success, clears the stored
 * preferences except client_id, opens LoginActivity and finishes the registered activities. userId
 * and versionCode are read in onCreate and used by the logout request and the update check.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.CheckUpdateBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.mvp_presonter.CkeckingUpdate;
import com.mimefen.repairmanager2.mvp_presonter.LoginOutPresonter;
import com.mimefen.repairmanager2.update.UpdateManager;
import com.mimefen.repairmanager2.util.Tools;

public class MySettingActivity extends BaseActivity2
        implements LoginOutPresonter.OnLoginOutListener, CkeckingUpdate.CheckingUpdateCallBack {
    /**
     * ButterKnife fills these view fields in onCreate, so they must stay non-private.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_update)
    ImageView imgUpdate;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.latout_edituser)
    LinearLayout latoutEdituser;
    @BindView(R.id.layout_yijian)
    LinearLayout layoutYijian;
    @BindView(R.id.btn_tuichu)
    Button btnTuichu;
    /**
     * Created in waittingProgressBar after the logout is confirmed and dismissed in loginSucess.
     */
    AlertDialog mWaitingAlertDialog;
    CircularProgressView mCircularProgressView;
    LoginOutPresonter loginOutPresonter;

    /**
     * Stored "user_id" from "user_file_name", or -1 if absent; it is sent with the logout request.
     */
    int userId;

    /**
     * Installed build number, compared against the server's number in getUpdateInfo.
     */
    int versionCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to come before the bound views are used, starting with txtTitle on the next
        // lines.
        ButterKnife.bind(this);
        // Registers this screen so finishActivities() closes it after logout.
        MyApplication.getInstance().addActivities(this);
        txtTitle.setText("设置");
        SharedPreferences sp = getSharedPreferences("user_file_name", MODE_PRIVATE);
        userId = sp.getInt("user_id", -1);
        //初始化登出接口
        loginOutPresonter = new LoginOutPresonter();
        loginOutPresonter.setOnLoginOutListener(this);

        //获取版本号
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flags 0 ask only for basic package info, which includes versionName and versionCode.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;
        versionCode = packInfo.versionCode;
        txtVersion.setText(versionName);

        //版本更新
        checkUpdate();
    }

    /*
  版本更新
   */
    public void checkUpdate() {
        // The result arrives later through getUpdateInfo on this activity.
        CkeckingUpdate checkingUpdate = new CkeckingUpdate();
        checkingUpdate.setCallBack(this);
        checkingUpdate.checkUpdate();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and returns true so the key is not handled again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.layout_back)
    public void onLayoutBackClicked() {
        finish();
    }

    @OnClick(R.id.latout_edituser)
    public void onLatoutEdituserClicked() {
       //跳转到编辑用户信息的h5页面
        Intent intent1 = new Intent(MySettingActivity.this,EdituserWebActivity.class);
        // The editor page is opened with empty "id" and "title" extras.
        intent1.putExtra("id","");
        intent1.putExtra("title","");
        startActivity(intent1);
    }

    @OnClick(R.id.btn_tuichu)
    public void onBtnTuichuClicked() {
        setDialog();
    }

    private void setDialog() {
        // The window is set up after show(), and its content is replaced with the inflated view.
        final AlertDialog dialog = new AlertDialog.Builder(MySettingActivity.this).create();
        dialog.show();
        View view = View.inflate(MySettingActivity.this, R.layout.dialog_submit3, null);
        TextView txt_dialog_submit_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);
        TextView txt_dialog_submit_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        /**
         * 窗口的内容部分在代码中添加
         */
        Window window_dialog = dialog.getWindow();
        window_dialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window_dialog.setContentView(view);
        /**
         * 把对话框设置为屏幕宽度的0.8
         */
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window_dialog.getAttributes();
        // The dialog width is 80% of the display width, for example 864 px on a 1080 px wide
        // screen.
        params.width = (int) (display.getWidth() * 0.8);
        window_dialog.setAttributes(params);
        // 点击空白处窗口是否消失
        dialog.setCanceledOnTouchOutside(true);
        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes before the waiting dialog opens, and the logout
                // request is sent.
                dialog.dismiss();
                //调起登出网络请求
                waittingProgressBar();
                loginOutPresonter.loginOut(userId);
            }
        });
    }

    /**
     * Shows an indeterminate spinner in a dialog that outside touches can't close, so it stays
     * until loginSucess dismisses it.
     */
    public void waittingProgressBar() {
        mWaitingAlertDialog = new AlertDialog.Builder(MySettingActivity.this).create();
        mWaitingAlertDialog.show();
        View view = View.inflate(MySettingActivity.this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();

        /**
         * 窗口的内容部分在代码中添加
         */
        Window window_dialog = mWaitingAlertDialog.getWindow();
        window_dialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window_dialog.setContentView(view);
        /**
         * 把对话框设置为屏幕宽度的0.6
         */
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window_dialog.getAttributes();
        // The dialog is 60% of the display width and 30% of its height, for example 648 × 576 px
        // on a 1080 × 1920 px screen.
        params.width = (int) (display.getWidth() * 0.6);
        params.height = (int) (display.getHeight() * 0.3);
        window_dialog.setAttributes(params);
        // 点击空白处窗口是否消失
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void loginSucess(LoginOutBean loginOutBean) {
        // Only state 1 clears stored data; any other state just closes the waiting dialog.
        if (loginOutBean.getState() == 1) {
            mWaitingAlertDialog.dismiss();
            Tools.toast(MySettingActivity.this, "退出成功！");
            // 退出成功后，清除本地数据，只保留client_id
            String client_id = MyApplication.getSharedPref().getString("client_id", null);
            MyApplication.getSharedPref().edit().clear().commit();
            getSharedPreferences("user_file_name", MODE_PRIVATE)
                    .edit().putString("client_id", client_id).commit();
            // LoginActivity is started first, and then every registered activity, including this
            // one, is finished.
            Tools.startActivitytoOther(MySettingActivity.this, LoginActivity.class);
            MyApplication.getInstance().finishActivities();
        } else {
            mWaitingAlertDialog.dismiss();
            Tools.toast(MySettingActivity.this, "退出失败！");
        }
    }

    @OnClick(R.id.layout_yijian)
    public void onLayoutYijianClicked() {
        startActivity(new Intent(this, SugestionActivity.class));
    }

    @Override
    public void getUpdateInfo(CheckUpdateBean.DataBean data) {
        // The server's version number is a string and is parsed as an int; for example "12"
        // against an installed 11 shows the icon. Otherwise the icon keeps its layout visibility.
        String number = data.getNumber();
        String link = data.getLink();
        String desc = data.getDesc();
        String name = data.getName();
        if (Integer.parseInt(number) > versionCode) {
            //app有新版本
            MyApplication.getInstance().setVersionCode(Integer.parseInt(number));
            MyApplication.getInstance().setDownloadUrl(link);
            MyApplication.getInstance().setUpdateInfo(desc);
            MyApplication.getInstance().setVersionName(name);
            imgUpdate.setVisibility(View.VISIBLE);
            imgUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new UpdateManager(MySettingActivity.this).checkUpdate();
                }
            });

        }

    }
}
