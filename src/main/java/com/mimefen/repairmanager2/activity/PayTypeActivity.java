/*
 * Lets a worker change the payment method of an existing order. onCreate reads the order id and
 * amount from the Intent and the worker id from shared preferences, and initView shows the amount
 * to two decimals. Three option images set pay_type to 1, 2 or 3 and move the selected marker
 * between them. The confirm button posts an "OrderAgainPayType" request; on success, method 2 with
 * a nonzero amount opens the QR payment screen, and every other successful case simply closes this
 * screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends BaseActivity {

    private ImageView img_back;
    private ImageView tv_gongsi;
    private ImageView tv_owen;
    private ImageView tv_shop;
    private TextView tv_money;
    private Button txt_arrive;
    /**
     * Starts at 1 (the shop option), so confirming without tapping any option sends method 1.
     */
    private int pay_type = 1;
    private String orderId = "";
    private int user_id;
    /**
     * Order amount taken from the "money" extra; it is 0 when the extra is absent, and it decides
     * both the label text and whether the QR screen opens.
     */
    private double f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        SharedPreferences sp = MyApplication.getSharedPref();
        // The worker id is -1 when no "user_id" has been stored.
        user_id = sp.getInt("user_id", -1);
        orderId = getIntent().getStringExtra("orderId");
        f = getIntent().getDoubleExtra("money", 0);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // "#0.00" always keeps at least one integer digit and exactly two decimals, so 12.5 is
        // shown as "12.50元" and 0.456 as "0.46元".
        DecimalFormat df = new DecimalFormat("#0.00");
        // This branch gives the same "0.00元" text that formatting 0 would give.
        if (f == 0) {
            tv_money.setText("0.00元");
        } else {
            String s = df.format(f);
            tv_money.setText(s + "元");
        }
        txt_arrive = (Button) findViewById(R.id.txt_arrive);
        txt_arrive.setOnClickListener(this);
        tv_gongsi = (ImageView) findViewById(R.id.tv_gongsi);
        tv_gongsi.setOnClickListener(this);
        tv_owen = (ImageView) findViewById(R.id.tv_owen);
        tv_owen.setOnClickListener(this);
        tv_shop = (ImageView) findViewById(R.id.tv_shop);
        tv_shop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_gongsi:
                // Each option sets its code and shows the selected marker on itself and the
                // unselected marker on the other two: company is 3, owner is 2 and shop is 1.
                pay_type = 3;
                tv_shop.setBackgroundResource(R.mipmap.yuan4);
                tv_owen.setBackgroundResource(R.mipmap.yuan4);
                tv_gongsi.setBackgroundResource(R.mipmap.xuanzhong);
                break;
            case R.id.tv_owen:
                pay_type = 2;
                tv_shop.setBackgroundResource(R.mipmap.yuan4);
                tv_owen.setBackgroundResource(R.mipmap.xuanzhong);
                tv_gongsi.setBackgroundResource(R.mipmap.yuan4);

                break;
            case R.id.tv_shop:
                pay_type = 1;
                tv_shop.setBackgroundResource(R.mipmap.xuanzhong);
                tv_owen.setBackgroundResource(R.mipmap.yuan4);
                tv_gongsi.setBackgroundResource(R.mipmap.yuan4);
                break;
            case R.id.txt_arrive:
                // Only the order id, worker id and chosen method are sent; the amount is not part
                // of this request.
                RequestParams params = new RequestParams();
                params.put("code", "OrderAgainPayType");
                params.put("order_id", orderId);
                params.put("worker_id", user_id);
                params.put("pay_type", pay_type);
                HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.getInt("state") == 1) {
                                // pay_type is read from the field when the response arrives, so it
                                // reflects the latest tap, not necessarily the value that was
                                // sent. A zero amount skips the QR screen even when method 2 was
                                // chosen.
                                if (pay_type == 2 && f != 0) {
                                    Intent intent = new Intent(PayTypeActivity.this, WeiXinPayActivity.class);
                                    // The amount is passed unformatted, so 12.5 becomes "12.5",
                                    // not the "12.50" shown on this screen.
                                    intent.putExtra("money", f + "");
                                    // If the response has no "qrcode", getString throws before
                                    // startActivity, and the catch below leaves the screen open
                                    // without any message.
                                    intent.putExtra("qrcode", response.getString("qrcode"));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            } else {
                                // A state other than 1 shows the server's message and keeps the
                                // screen open, so the user can pick another method and confirm
                                // again.
                                Tools.toast(PayTypeActivity.this, response.getString("state_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        res.trim();
                    }

                });

                break;
            default:
                break;
        }
    }
}
