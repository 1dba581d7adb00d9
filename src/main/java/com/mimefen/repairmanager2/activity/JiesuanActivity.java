/*
 * Shows the amount due for a material order and lets the worker pay online or in cash. Online
 * payment sends a WeChat pay request built from the presenter's response; cash payment posts
 * "cashPayMaterialOrder" directly. pay_type, toggled by two image buttons, picks the path when
 * submit is pressed. The online path ends when a permission-guarded "pay_sucess" broadcast
 * arrives, and the cash path ends on a server reply with state 1. Both endings open
 * PaySussesActivity with the order id and close this screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.PayBean;
import com.mimefen.repairmanager2.mvp_presonter.MaterialPayPresenter;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JiesuanActivity extends BaseActivity implements MaterialPayPresenter.MaterialPayListener {
    private ImageView img_back;
    /**
     * Filled from the float extra "money", which falls back to 0 when the intent carries none.
     */
    private float money=0;
    private TextView tv_money;
    private Button bt_sumbit;
    private ImageView tv_shop;
    private  ImageView tv_owen;
    /**
     * A value of 1 selects online payment through the presenter and 2 selects cash. It starts at
     * 1, so submitting without tapping either option pays online.
     */
    private int pay_type=1;
    private SharedPreferences sp;
    /**
     * Holds -1 when no "user_id" is stored, and that value is still sent in both payment paths.
     */
    private int  workerid;
    private String orderId="";
    FefreshReciver reciver;
    private MaterialPayPresenter MaterialPayPresenter;

    /**
     * Callback from MaterialPayPresenter after materialPay(workerid, orderId). Only status "1"
     * with a non-empty appid builds a request. Any other status, or an empty appid, does nothing
     * visible.
     */
    @Override
    public void materialPay(PayBean materialPayBean) {
        switch (materialPayBean.getStatus()) {
            case "1":
                if (!Tools.isEmpty(materialPayBean.getData().getAppid())){
                    // Every PayReq field is copied from the response data, then handed to
                    // MyApplication.api. Completion is handled by FefreshReciver when the
                    // "pay_sucess" broadcast arrives.
                    PayReq req = new PayReq();
                    req.appId = materialPayBean.getData().getAppid();
                    req.partnerId = materialPayBean.getData().getPartnerid();
                    req.prepayId = materialPayBean.getData().getPrepayid();
                    req.packageValue = materialPayBean.getData().getPackageX();
                    req.nonceStr = materialPayBean.getData().getNoncestr();
                    req.timeStamp = materialPayBean.getData().getTimestamp();
                    req.sign = materialPayBean.getData().getSign();
                    MyApplication.api.sendReq(req);
                }

                break;
        }

    }
    public  void  register(){
        reciver=new FefreshReciver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("pay_sucess");
        // Only senders holding Consts.PAY_RESULT_PERMISSION can deliver this broadcast. With a
        // null handler, onReceive runs on the main thread.
        registerReceiver(reciver,intentFilter, Consts.PAY_RESULT_PERMISSION, null);
    }
    @Override
    protected  void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuan);
        // If the extra is missing, orderId becomes null, replacing the empty-string initializer,
        // and that null is what both payment paths send.
        orderId=getIntent().getStringExtra("orderId");
        money=getIntent().getFloatExtra("money",0.0f);
        sp =MyApplication.getSharedPref();
        workerid=sp.getInt("user_id",-1);
        // The listener is attached before any click is possible, so the first submit already has a
        // callback target.
        MaterialPayPresenter =new MaterialPayPresenter();
        MaterialPayPresenter.setMaterialPayListener(this);
        register();
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does not return to the previous screen. It opens UjiangShangchengActivity
                // with an empty list, zero money and a zero count, then closes this one.
                ArrayList arrayList=new ArrayList();
                Intent intent=new Intent(JiesuanActivity.this,UjiangShangchengActivity.class);
                intent.putExtra("data",arrayList);
                intent.putExtra("money",0.0f);
                intent.putExtra("allnum",0);
                startActivity(intent);
                finish();
            }
        });
        tv_money=(TextView)findViewById(R.id.tv_money);
        // "#0.00" keeps two decimals and at least one integer digit. For example, 0.5f shows as
        // "￥0.50" and 12f as "￥12.00".
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        tv_money.setText("￥"+decimalFormat.format(money));
        bt_sumbit=(Button) findViewById(R.id.bt_sumbit);
        bt_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pay_type==1){
                    MaterialPayPresenter.materialPay(workerid,orderId);
                }else if(pay_type==2){
                    RequestParams params=new RequestParams();
                    params.put("code","cashPayMaterialOrder");
                    params.put("worker_id", workerid);
                    params.put("order_id", orderId);
                    // On the cash path, any state other than 1 shows the server's state_msg. A
                    // missing key throws JSONException, which is only printed, so nothing changes
                    // on screen.
                    HttpUtil.post(params, new MyJsonHttpResponseHandler(JiesuanActivity.this){
                        @Override
                        public void onSuccess(int i, Header[] headers, JSONObject response) {
                            super.onSuccess(i, headers, response);
                            try {
                                if(response.getInt("state")!=1){
                                    Tools.toast(JiesuanActivity.this,response.getString("state_msg"));
                                }else{
                                    Toast.makeText(JiesuanActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(JiesuanActivity.this,PaySussesActivity.class);
                                    intent.putExtra("orderId",orderId);
                                    intent.putExtra("type","提交成功");
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // This listener uses tv_shop, which is assigned a few lines below. Both are set before
        // onCreate returns, so a tap cannot see null.
        tv_owen=(ImageView) findViewById(R.id.tv_owen);
        tv_owen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type=2;
                // The drawable swap is the only visible selection state: xuanzhong marks the
                // chosen option and selected marks the other.
                tv_shop.setBackgroundResource(R.mipmap.selected);
                tv_owen.setBackgroundResource(R.mipmap.xuanzhong);
            }
        });
        tv_shop=(ImageView) findViewById(R.id.tv_shop);
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type=1;
                tv_shop.setBackgroundResource(R.mipmap.xuanzhong);
                tv_owen.setBackgroundResource(R.mipmap.selected);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate, which must have run for this call not to throw.
        unregisterReceiver(reciver);
    }

    class FefreshReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any delivered broadcast is treated as success, and the intent's extras are never
            // read.
            Toast.makeText(JiesuanActivity.this,"支付成功！",Toast.LENGTH_SHORT).show();
            Intent intent1=new Intent(JiesuanActivity.this, PaySussesActivity.class);
            intent1.putExtra("type","支付成功");
            intent1.putExtra("orderId",orderId);
            startActivity(intent1);
            finish();
        }
    }

}
