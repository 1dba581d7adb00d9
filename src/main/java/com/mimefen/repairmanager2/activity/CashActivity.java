/*
 * Withdrawal screen. It reads the worker id from shared preferences and the "maxCash" extra.
 * tv_all copies the maximum into the input, and submit validates the amount and posts an
 * "applyIncome" request through HttpUtil. The server's state_msg is shown as a toast for every
 * parsed response; only state 1 broadcasts "refesh.broadcast.action" and closes the screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现：金额不超过 "maxCash"，成功后广播刷新钱包页
 */
public class CashActivity extends BaseActivity {
    private ImageView img_back;
    private TextView tv_max_cash, tv_all;
    private EditText et_money;
    private Button btn_submit;
    /**
     * Defaults to "0.00" when the extra is missing, which makes max() 0, so every positive amount
     * is rejected.
     */
    private String maxCash = "0.00";
    /**
     * -1 when no user_id has been saved; that value is sent as it is.
     */
    private int workerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        workerid = MyApplication.getSharedPref().getInt("user_id", -1);
        if (getIntent().getStringExtra("maxCash") != null) {
            maxCash = getIntent().getStringExtra("maxCash");
        }
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_max_cash = (TextView) findViewById(R.id.tv_max_cash);
        tv_max_cash.setText("可提现金额￥" + maxCash);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.et_money);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_all:
                et_money.setText(maxCash);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * An unparseable maxCash gives 0, which blocks all withdrawals.
     */
    private double max() {
        try {
            return Double.parseDouble(maxCash);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks run in order: parse, greater than 0, not above the maximum. With maxCash "100.00":
     * "0" fails the second check, "150" fails the third, and "100" passes because equality is
     * allowed. The trimmed text, not the parsed double, is sent as money.
     */
    private void submit() {
        String money = et_money.getText().toString().trim();
        double value;
        try {
            // Empty or non-numeric input throws NumberFormatException and shows the "enter an
            // amount" toast.
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            Tools.toast(this, "请输入提现金额");
            return;
        }
        if (value <= 0) {
            Tools.toast(this, "提现金额必须大于0");
            return;
        }
        if (value > max()) {
            Tools.toast(this, "提现金额不能超过可提现金额");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("code", "applyIncome");
        params.put("worker_id", workerid);
        params.put("money", money);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The message is shown whatever the state. If state_msg or state is missing,
                    // the stack trace is printed and the screen stays open.
                    Tools.toast(CashActivity.this, response.getString("state_msg"));
                    if (response.getInt("state") == 1) {
                        sendBroadcast(new Intent("refesh.broadcast.action"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
