/*
 * Phone-number login with two checks. The user first types the text of a locally drawn picture
 * code, which unlocks a request for a verification code from the server. The user then enters that
 * server code to log in. getIdentifyCode's response handler stores the server's code in the code
 * field, and Login compares the typed value with it before vipLogin posts the login request. A
 * TimeCount countdown drives the resend label, and a successful login saves the user to shared
 * preferences and opens the next screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.CodeUtils;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.ToolUitls;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_code;
    private TextView tv_get_code;
    private TextView tv_code;
    private CheckBox checkBox;
    private EditText et_code_ut;
    private ImageView image;
    /**
     * createBitmap draws a new picture code, and getCode gives the text that the typed value is
     * compared with.
     */
    private CodeUtils codeUtils;

    private TimeCount timeCount;
    /**
     * Time in ms of the last accepted code request; the initial 0 lets the first request pass the
     * 12-second throttle.
     */
    private long time = 0;

    /**
     * Code returned by the server; it stays null until a request succeeds, and Login refuses to
     * continue while it is null or empty.
     */
    private String code;
    private LoadingDialog loadingDialog;

    private String codeStr = "";

    private SharedPreferences sp;
    /**
     * Time in ms of the last back press, used by the press-twice-to-exit check.
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().addActivities(this);
        sp = MyApplication.getSharedPref();
        setViews();
    }

    private void setViews() {
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tv_code = (TextView) findViewById(R.id.tv_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);

        et_code_ut = (EditText) findViewById(R.id.et_code_ut);
        image = (ImageView) findViewById(R.id.image);
        codeUtils = CodeUtils.getInstance();
        Bitmap bitmap = codeUtils.createBitmap();
        image.setImageBitmap(bitmap);

        // Tapping the picture draws a new code, so a value typed for the old picture no longer
        // matches.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = codeUtils.createBitmap();
                image.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:  //登录
                Login();


                break;
            case R.id.tv_get_code:

                codeStr = et_code_ut.getText().toString().trim();
                if (codeStr == null || TextUtils.isEmpty(codeStr)) {
                    Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The comparison ignores case, so a typed "ab12" matches a drawn "AB12".
                if (codeUtils.getCode().equalsIgnoreCase(codeStr)) {
                    tv_get_code.setText("重新获取");
                    tv_code.setVisibility(View.VISIBLE);
                    // A request goes out only if more than 12,000 ms have passed since the last
                    // accepted one; for example, a click 5 s after an accepted request shows the
                    // too-frequent toast instead.
                    if (System.currentTimeMillis() - time > 1000 * 12) {
                        getIdentifyCode();
                        // The timestamp is taken even when getIdentifyCode then rejects the phone
                        // number, so a corrected retry must also wait out the 12 seconds.
                        time = System.currentTimeMillis();
                    } else {
                        Tools.toast(LoginActivity.this, "操作过于频繁,请稍后再试");
                    }
                } else {
                    Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_provision: {  //服务条约

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("flag", 123458);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    class TimeCount extends CountDownTimer { // CountDownTimer(总时间  ,间隔时间) 毫秒

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Integer division truncates, so 59,400 ms remaining shows "(59s)".
            tv_code.setText("(" + millisUntilFinished / 1000 + "s)");

        }

        @Override
        public void onFinish() {// 计时完毕
            // Restores the original button text and hides the countdown once the 60 seconds run
            // out.
            tv_get_code.setText("获取验证码");
            tv_code.setVisibility(View.GONE);
            tv_get_code.setClickable(true);
        }
    }


    /**
     * 获取验证码
     */
    public void getIdentifyCode() {
        Math.random();

        // Validation runs after the click handler has already changed the labels, so an empty or
        // invalid number returns with the button showing its resend text.
        String phone = et_phone.getText().toString().trim();

        if (phone.isEmpty()) {
            Tools.toast(this, "手机号不能为空");
            return;
        }
        if (!Tools.isMobileNO(phone)) {
            Tools.toast(this, "手机号无效!");
            return;
        }

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);

        // The timer is created once, with 60 s in 1 s steps. On later requests the else branch
        // sets the label to "(6s)", and start() then restarts the same timer from its full 60
        // seconds.
        if (timeCount == null) {
            timeCount = new TimeCount(60 * 1000, 1000);
        } else {
            timeCount.onTick(6 * 1000);
        }
        timeCount.start();

        String timestamp = "" + System.currentTimeMillis();
        // TreeMap keeps keys sorted, so ToolUitls.getSign receives the parameters in key order.
        // The same values are then sent in the request, along with the sign.
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("code", "GetTestIngacp");
        treeMap.put("phone", phone);
        treeMap.put("logintype", "1");
        treeMap.put("type", "0");
        treeMap.put("timestamp", timestamp);

        String sign = ToolUitls.getSign(treeMap);

        RequestParams params = new RequestParams();
        params.put("code", "GetTestIngacp");  //固定接口名  获取验证码
        params.put("phone", phone);   //手机号
        params.put("logintype", 1);
        params.put("type", 0);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("key", "YOUR_API_KEY");


        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                try {
                    int state = jsonObject.getInt("state");
                    // State 1 means success, and the returned code is kept for Login's exact,
                    // case-sensitive comparison; any other state shows the server's state_msg.
                    if (state == 1) { //验证码获取成功
                        Tools.toast(LoginActivity.this, "获取成功！");
                        code = jsonObject.getString("TestIng");
                    } else {  //其他  验证码获取失败
                        Tools.toast(LoginActivity.this, jsonObject.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 用户登录
     */
    private void vipLogin(String phone, String client_id) {

        // The dialog is shown before posting and is dismissed in both state branches of the
        // response handler.
        loadingDialog = new LoadingDialog(this, "正在登录...");
        loadingDialog.show();

        RequestParams params = new RequestParams();
        params.put("code", "getlogin");
        params.put("phone", phone);
        params.put("chinaid", client_id);
        params.put("logintype", 0);

        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                try {
                    int state = jsonObject.getInt("state");
                    // For this request state 2 means success; other values dismiss the dialog and
                    // show state_msg.
                    if (state == 2) {
                        loadingDialog.dismiss();
                        Tools.toast(LoginActivity.this, "登录成功");
                        int hgid = jsonObject.getInt("hgid");// 用户userid
                        int is_new = jsonObject.getInt("is_new");//0老用户 直接进入app 1新用户 进入认证界面
                        String name = jsonObject.getString("name");

                        // commit writes synchronously, so user_id and nick_name are stored before
                        // the next screen is started.
                        sp.edit().putInt("user_id", hgid).putString("nick_name", name).commit();
                        if (is_new == 0) {
                            Tools.startActivitytoOther(LoginActivity.this, RepairMainActivity.class);
                        } else { //为新用户
                            Intent intent = new Intent(LoginActivity.this, NewCertificationActivity.class);
                            intent.putExtra("is_new", is_new);
                            startActivity(intent);
                        }
                        // The login screen finishes in both branches, so Back from the next screen
                        // does not return here.
                        finish();
                    } else {
                        loadingDialog.dismiss();
                        Tools.toast(LoginActivity.this, jsonObject.getString("state_msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //双击退出程序
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A second back press within 2,000 ms of the first calls MyApplication's
            // finishActivities; otherwise the press is only timed and a hint is shown.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Tools.toast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().finishActivities();
            }
            // Returning true consumes the back key, so the default finish does not happen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void Login() {
        String phone = et_phone.getText().toString().trim();
        String vCode = et_code.getText().toString().trim();

        // client_id is read from preferences written elsewhere; a missing or empty value blocks
        // login with a generic error.
        String chinaid = sp.getString("client_id", null);
        if (phone.isEmpty()) {
            Tools.toast(this, "手机号或密码不能为空");
            return;
        }
        if (!Tools.isMobileNO(phone)) {
            Tools.toast(this, "手机号无效!");
            return;
        }

        if (chinaid == null || chinaid.equals("") || chinaid.isEmpty()) {
            Tools.toast(this, "系统异常 ，请稍后重试! ");
            return;
        }

        // The typed code must exactly match the code from the last successful request, including
        // case.
        if (code == null || code.isEmpty() || !code.equals(vCode)) {

            Tools.toast(this, "验证码错误!");
            return;
        }

        if (!checkBox.isChecked()) {
            Tools.toast(this, "请先阅读服务条款");
            return;
        }
        vipLogin(phone, chinaid);
    }
}
