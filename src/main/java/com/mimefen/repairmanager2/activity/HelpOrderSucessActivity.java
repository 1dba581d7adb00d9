/*
 * Shows the result screen after a help order: an image loaded from the "url" extra, and the
 * "price" extra as a yuan amount. While alive it listens for a "pay_success" broadcast. When the
 * payment type in Consts is "0", that broadcast reopens RepairMainActivity and closes this screen.
 * The back icon also returns to RepairMainActivity. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mimefen.repairmanager2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;

public class HelpOrderSucessActivity extends BaseActivity2 {

    @BindView(R.id.txt_help_order_sucess_price)
    TextView txtHelpOrderSucessPrice;
    @BindView(R.id.img_help_order_sucess_zixing)
    ImageView imgHelpOrderSucessZixing;
    @BindView(R.id.img_help_order_sucess_back)
    ImageView imgHelpOrderSucessBack;
    PaySucessReciver mReciver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivities(this);
        setContentView(R.layout.activity_help_order_sucess);
        ButterKnife.bind(this);
        initReciver();
        // Both values come straight from the launching intent. The price is placed into the label
        // as given, with no number formatting.
        String url = getIntent().getStringExtra("url");
        String price = getIntent().getStringExtra("price");
        Glide.with(this).load(url).into(imgHelpOrderSucessZixing);
        txtHelpOrderSucessPrice.setText("￥ "+price+"元");
    }
    @OnClick(R.id.img_help_order_sucess_back)
    public void backToMain() {
        Tools.startActivitytoOther(this, RepairMainActivity.class);
        finish();

    }
    public void initReciver(){
        IntentFilter filter=new IntentFilter();
        // Only broadcasts whose action is exactly "pay_success" reach this receiver.
        filter.addAction("pay_success");
        mReciver=new PaySucessReciver();
        registerReceiver(mReciver,filter);
    }
    class PaySucessReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Consts.payType is shared static state set elsewhere. Only the value "0" leads to
            // navigation; any other value leaves this screen open.
            if(Consts.payType.equals("0")){
                Intent intent1=new Intent(HelpOrderSucessActivity.this, RepairMainActivity.class);
                // NEW_TASK together with CLEAR_TOP removes activities above an existing
                // RepairMainActivity in its task. The intent also passes page 0 as an extra.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("page",0);
                startActivity(intent1);
                finish();
            }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and still hands the key to the superclass, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initReciver in onCreate. unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        unregisterReceiver(mReciver);
    }
}
