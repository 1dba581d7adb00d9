/*
 * Lets a worker confirm an order with the customer through an SMS code. The order id, the
 * customer's phone and any code already issued come from the intent. Tapping get code or again
 * sends a signed send_check_code request, which asks the server to text the customer a code; the
 * code it returns is stored. The customer's digits, collected by the VerificationCodeView, are
 * first compared with that stored code on the device. Only on a match are they posted as
 * customer_check, and state 1 closes the screen. A 60-second CountDownTimer and a 12-second tap
 * guard govern resends.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.ToolUitls;
import com.mimefen.repairmanager2.util.Tools;
import com.jyn.vcview.VerificationCodeView;
import com.loopj.android.http.RequestParams;

import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerActivity extends BaseActivity {
    private Button btn_login;
    private TextView tv_call,tv_get_code,tv_phone,tv_again;
    private ImageView img_back;
    private String id = "";
    private String phone = "";
    /**
     * Set only when all digits of the code view are filled. It stays null until then, and a null
     * never matches the expected code in the confirm branch.
     */
    private String codeinput;
    /**
     * The expected code starts from the check_code extra and is replaced by each successful send
     * response.
     */
    private String code = "";
    private  CustomerActivity.TimeCount timeCount;
    /**
     * Time of the last accepted send request in milliseconds; 0 lets the first tap through.
     */
    private long time=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        id = getIntent().getStringExtra("orderid");
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("check_code");
        initView();
    }

    private void initView() {
        tv_call=findViewById(R.id.tv_call);
        tv_call.setOnClickListener(this);

        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_get_code=findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        tv_phone=findViewById(R.id.tv_phone);
        tv_phone.setText("短信验证码发送至" + phone);
        tv_again=findViewById(R.id.tv_again);
        tv_again.setOnClickListener(this);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        VerificationCodeView verificationcodeview = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                codeinput = content;
            }
        });

        // A code already issued through the intent means the SMS was sent, so the get-code label
        // is locked.
        if(code != null && !code.equals("")){
            tv_get_code.setText("已发送");
            tv_get_code.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_call:
                // ACTION_CALL dials at once instead of opening the dialer, and it needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_again:
            case R.id.tv_get_code:
                // The label is locked before the rate check, so it changes even when the request
                // is refused.
                tv_get_code.setText("已发送");
                tv_get_code.setClickable(false);
                // A request goes out only if more than 12000 ms have passed since the last
                // accepted one. For example, a tap 5 s after the previous send gets the
                // too-frequent toast and does not move the stored time.
                if ((System.currentTimeMillis() - time) > 12000) {
                    getIdentifyCode();
                    time = System.currentTimeMillis();
                } else {
                    Tools.toast(CustomerActivity.this, "操作过于频繁,请稍后再试");
                }
                break;
            case R.id.btn_login:
                // The on-device check needs a non-empty expected code equal to what was typed.
                // With no code extra and no successful send, every attempt is rejected here before
                // any network call.
                if (code == null || code.isEmpty() || !code.equals(codeinput)) {
                    Tools.toast(CustomerActivity.this, "验证码错误!");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("code", "customer_check");
                    params.put("order_id", id);
                    params.put("check_code", codeinput);
                    // The server has the final say: only state 1 counts as success and closes the
                    // screen; otherwise its state_msg is shown.
                    HttpUtil.post(params, new MyJsonHttpResponseHandler(CustomerActivity.this) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                int state = response.getInt("state");
                                switch (state) {
                                    case 1:
                                        Tools.toast(CustomerActivity.this, "验证成功！");
                                         finish();
                                        break;
                                    default:
                                        Tools.toast(CustomerActivity.this, response.getString("state_msg"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }
    public void getIdentifyCode() {
        if (timeCount == null) {
            // The first call creates a 60 000 ms timer that ticks every 1000 ms. Later calls
            // invoke onTick by hand, which only shows the again label, and start then runs the
            // same timer again from its full length.
            timeCount = new CustomerActivity.TimeCount(1 * 60 * 1000, 1000);
        } else {
            timeCount.onTick(1 * 6 * 1000);
        }
        timeCount.start();
        // One timestamp string is used for both the signed map and the posted fields, so the sign
        // is computed over exactly what is sent.
        String timestamp = System.currentTimeMillis() + "";
        // A TreeMap keeps its keys sorted, so getSign sees code, order_id and timestamp in a fixed
        // order. The sign and key fields are not part of the signed set.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("code", "send_check_code");
        params.put("order_id", id);
        params.put("timestamp", timestamp);
        String sign = ToolUitls.getSign(params);
        RequestParams p = new RequestParams();
        p.put("code", "send_check_code");
        p.put("order_id", id);
        p.put("timestamp", timestamp);
        p.put("sign", sign);
        p.put("key", "YOUR_API_KEY");
        HttpUtil.post(p, new MyJsonHttpResponseHandler(CustomerActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    switch (state) {
                        case 1:
                            Tools.toast(CustomerActivity.this, "获取成功！");
                            // Storing the returned code makes the latest send the one that the
                            // confirm button checks against.
                            code=response.getString("check_code");
                            break;
                        default:
                            Tools.toast(CustomerActivity.this, response.getString("state_msg"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Drives the again label: each tick makes it visible, and the finish makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_again.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_again.setVisibility(View.VISIBLE);
        }
    }
}
