/*
 * Shows the amount due and a payment QR code image, both taken from the starting intent, and waits
 * for a "CustomerPay" broadcast. The receiver is registered in onCreate and unregistered in
 * onDestroy. When the broadcast arrives, it opens PaySucccseActivity with the same amount and
 * closes this screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;

//微信支付

public class WeiXinPayActivity extends BaseActivity {

    private ImageView iv_erwei;
    private TextView tv_title;
    private String money = "";
    private String qrcode = "";
    private MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBoradcastReceiver();
        setContentView(R.layout.activity_wei_xin_pay);
        iv_erwei = (ImageView) findViewById(R.id.iv_erwei);
        tv_title = (TextView) findViewById(R.id.tv_title);
        money = getIntent().getStringExtra("money");
        qrcode = getIntent().getStringExtra("qrcode");
        tv_title.setText("待付款金额￥" + money);
        // Glide loads the image asynchronously from the qrcode string, so the view fills in after
        // onCreate returns.
        Glide.with(this).load(qrcode).into(iv_erwei);
    }


    /**
     * Any "CustomerPay" broadcast from this app counts as paid: it opens the success screen with
     * the amount and closes this one.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent paySuucessActivityIntent = new Intent(WeiXinPayActivity.this, PaySucccseActivity.class);
            paySuucessActivityIntent.putExtra("money", money);
            startActivity(paySuucessActivityIntent);
            finish();
        }
    }

    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        receiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("CustomerPay");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only this app's own
            // broadcasts reach it.
            registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older versions have no not-exported flag: the sender must hold this app's own
            // signature permission.
            registerReceiver(receiver, myIntentFilter, Consts.PAY_RESULT_PERMISSION, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not stay bound to a
        // destroyed activity.
        unregisterReceiver(receiver);
    }
}
