/*
 * Shows one material-shop order, fetched by the id passed in the launching intent, and offers
 * cancel and payment actions that depend on the order's state. onCreate registers this activity as
 * the detail presenter's listener and binds the views before it requests the detail, so the
 * callback can fill the screen. materialOrderDetail fills the header, item list, timestamps and
 * buttons. It also stores the total cost in money, which both payment buttons later pass to
 * JiesuanActivity as a Float. Cancelling goes through a one-off list presenter whose success
 * callback requests the detail again, so the screen is redrawn.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ShangchengOrderDetailAdapter;
import com.mimefen.repairmanager2.bean.MaterialOrderList;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.bean.materialOrderDetail;
import com.mimefen.repairmanager2.mvp_presonter.MaterialOrderDetailPresonter;
import com.mimefen.repairmanager2.mvp_presonter.MaterialOrderListPresonter;
import com.mimefen.repairmanager2.util.ToolUitls;
import com.mimefen.repairmanager2.view.MyListView;

public class ShangchengOrderActivity extends BaseActivity implements View.OnClickListener, MaterialOrderDetailPresonter.materialOrderDetailListener {

    private MyListView mlv_list;
    private MaterialOrderDetailPresonter MaterialOrderDetailPresonter;
    private String orderId = "";
    /**
     * money holds the Total_cost text from the last successful detail response. It is only parsed,
     * with Float.valueOf, when a payment button is pressed.
     */
    private String money, pay_type;
    private SharedPreferences sp;
    private int workerid;
    private ImageView img_back;
    private TextView tv_status, tv_order_no, tv_time, tv_pay_time, tv_get_time;
    private Button btn_order, btn_pay, btn_submit;
    private LinearLayout ll_title, ll_pay, ll_get, ll_button;
    private ImageView img_status;
    private ShangchengOrderDetailAdapter ShangchengOrderDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangcheng_order);
        // The caller supplies the order id under the key "orderId". The same value is reused for
        // every detail, cancel and payment call on this screen.
        orderId = getIntent().getStringExtra("orderId");
        sp = MyApplication.getSharedPref();
        // Falls back to -1 when no "user_id" is stored, and that value is passed on to the
        // presenter unchanged.
        workerid = sp.getInt("user_id", -1);
        MaterialOrderDetailPresonter = new MaterialOrderDetailPresonter();
        // The listener is set before the request on the next lines so that the response has
        // somewhere to go.
        MaterialOrderDetailPresonter.setmaterialOrderDetailListener(this);
        initview();
        MaterialOrderDetailPresonter.materialOrderDetail(workerid, orderId);
    }

    private void initview() {

        img_status = (ImageView) findViewById(R.id.img_status);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_status = (TextView) findViewById(R.id.tv_status);
        mlv_list = (MyListView) findViewById(R.id.mlv_list);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        ll_get = (LinearLayout) findViewById(R.id.ll_get);
        tv_get_time = (TextView) findViewById(R.id.tv_get_time);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_order.setOnClickListener(this);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_order:
                // A fresh list presenter is created for each cancel tap. Only its cancel callback
                // matters here, so the list callback is left empty because this screen shows no
                // order list.
                MaterialOrderListPresonter MaterialOrderListPresonter = new MaterialOrderListPresonter();
                MaterialOrderListPresonter.setMaterialOrderListListener(new MaterialOrderListPresonter.MaterialOrderListListener() {
                    @Override
                    public void materialOrderList(MaterialOrderList materialOrderList) {

                    }

                    @Override
                    public void cancelMaterialOrder(PublicBean publicBean) {
                        // Only state 1 gets a success toast and a reload. Any other state gives
                        // the user no feedback.
                        if (publicBean.getState() == 1) {
                            ToolUitls.toast(ShangchengOrderActivity.this, "取消成功!");
                            // Requests the detail again so the status label, icon and buttons are
                            // rebuilt from the server's current data for this order.
                            MaterialOrderDetailPresonter.materialOrderDetail(workerid, orderId);
                        }
                    }
                });
                MaterialOrderListPresonter.cancelMaterialOrder(workerid, orderId);
                break;
            // btn_submit and btn_pay open the same settlement screen with the same extras. Which
            // one is visible is decided by pay_type in materialOrderDetail.
            case R.id.btn_submit:
                Intent intentz = new Intent(this, JiesuanActivity.class);
                intentz.putExtra("orderId", orderId);
                intentz.putExtra("money", Float.valueOf(money));
                startActivity(intentz);
                break;
            case R.id.btn_pay:
                Intent intent = new Intent(this, JiesuanActivity.class);
                intent.putExtra("money", Float.valueOf(money));
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void materialOrderDetail(materialOrderDetail materialOrderDetail) {
        // Outer status "1" means the response carries data. Any other value shows the no-data
        // toast and leaves the previous contents on screen.
        switch (materialOrderDetail.getStatus()) {
            case "1":
                pay_type = materialOrderDetail.getData().getPay_type();
                money = materialOrderDetail.getData().getTotal_cost();
                tv_order_no.setText(materialOrderDetail.getData().getOrder_no());
                tv_time.setText(materialOrderDetail.getData().getCreate_time());
                // A new adapter is built on every response from the material list and the total
                // cost, replacing the previous one.
                ShangchengOrderDetailAdapter = new ShangchengOrderDetailAdapter(this, materialOrderDetail.getData().getMaterial(), materialOrderDetail.getData().getTotal_cost());
                mlv_list.setAdapter(ShangchengOrderDetailAdapter);
                // The all-zero timestamp is treated as "not paid yet" and hides the payment-time
                // row. Any other string is shown verbatim.
                if (materialOrderDetail.getData().getPay_time().equals("0000-00-00 00:00:00")) {
                    ll_pay.setVisibility(View.GONE);
                } else {
                    ll_pay.setVisibility(View.VISIBLE);
                    tv_pay_time.setText(materialOrderDetail.getData().getPay_time());
                }

                // The same rule applies to the receive time: the all-zero value hides the row,
                // anything else is displayed.
                if (materialOrderDetail.getData().getReceive_time().equals("0000-00-00 00:00:00")) {
                    ll_get.setVisibility(View.GONE);
                } else {
                    ll_get.setVisibility(View.VISIBLE);
                    tv_get_time.setText(materialOrderDetail.getData().getReceive_time());
                }

                // The inner order status chooses the label, the icon and which action buttons
                // appear. An unmatched status leaves whatever was set before.
                switch (materialOrderDetail.getData().getStatus()) {
                    case "0":
                        img_status.setBackgroundResource(R.mipmap.qianbao2);
                        tv_status.setText("待付款");
                        btn_order.setVisibility(View.VISIBLE);
                        // An unpaid order with pay_type "2" shows the submit button relabelled as
                        // changing the payment method and hides the pay button. Any other pay_type
                        // shows the pay button instead.
                        if (materialOrderDetail.getData().getPay_type().equals("2")) {
                            btn_submit.setVisibility(View.VISIBLE);
                            btn_pay.setVisibility(View.GONE);
                            btn_submit.setText("更换支付方式");
                        } else {
                            btn_pay.setText("付款");
                            btn_submit.setVisibility(View.GONE);
                            btn_pay.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "1":
                        // For status "1", only pay_type "1" or "2" sets a label and icon. Any
                        // other pay_type keeps the previous ones.
                        if (materialOrderDetail.getData().getPay_type().equals("1")) {
                            tv_status.setText("已付款");
                            img_status.setBackgroundResource(R.mipmap.walletsuccess);
                        } else if (materialOrderDetail.getData().getPay_type().equals("2")) {
                            tv_status.setText("线下支付");
                            img_status.setBackgroundResource(R.mipmap.fukuan);
                        }

                        // Paid, received and cancelled orders hide all three action buttons, so
                        // cancel and pay can only be reached from status "0".
                        btn_order.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_pay.setVisibility(View.GONE);
                        break;
                    case "2":
                        tv_status.setText("已领取");
                        img_status.setBackgroundResource(R.mipmap.biaodanwancheng);
                        btn_order.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_pay.setVisibility(View.GONE);
                        break;
                    case "3":
                        tv_status.setText("已取消");
                        img_status.setBackgroundResource(R.mipmap.quxiaodingdanxiao);
                        btn_order.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_pay.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                ToolUitls.toast(this, "暂无更多数据");
                break;
        }
    }

}
