/*
 * Shows one income record, fetched by the id passed under "id", and lets the user open the order
 * the record belongs to. The presenter's IncomeDetail callback fills the amount, type, time and
 * remark. It also stores type and order_id, which the order-number row's click handler later reads
 * to choose a destination screen. Only types "1", "2" and "3" show that row.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.IncomeInfo;
import com.mimefen.repairmanager2.mvp_presonter.IncomeDetailPresonter;

public class ShouruInfoActivity extends BaseActivity implements IncomeDetailPresonter.IncomeDetailListener {
    private ImageView img_back;
    private TextView tv_money, tv_id, tv_time, tv_type, tv_remark;
    private String id = "";
    private IncomeDetailPresonter IncomeDetailPresonter;
    private LinearLayout ll_id;
    /**
     * Both start as empty strings, so a tap before any response matches no branch and does
     * nothing.
     */
    private String order_id = "", type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouru_info);
        id = getIntent().getStringExtra("id");
        IncomeDetailPresonter = new IncomeDetailPresonter();
        IncomeDetailPresonter.setIncomeDetailListener(this);
        initview();
        IncomeDetailPresonter.IncomeDetail(id);
    }

    private void initview() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_id = (TextView) findViewById(R.id.tv_id);
        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        ll_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Type "1" opens ShangHuOrderActivity, "2" opens OrderDetailActivity and "3" opens
                // AfterOrderActivity. The extra key is spelled "OrderId" for types 1 and 3 but
                // "orderId" for type 2.
                if (type.equals("1")) {
                    Intent intent = new Intent(ShouruInfoActivity.this, ShangHuOrderActivity.class);
                    intent.putExtra("OrderId", order_id);
                    startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(ShouruInfoActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", order_id);
                    startActivity(intent);
                } else if (type.equals("3")) {
                    Intent intent = new Intent(ShouruInfoActivity.this, AfterOrderActivity.class);
                    intent.putExtra("OrderId", order_id);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    public void IncomeDetail(IncomeInfo.DataBean.data data) {
        // Only state "1" updates the screen. Any other state leaves the views as laid out.
        switch (data.getState()) {
            case "1":
                // add_cut "1" gives a plus sign and anything else a minus. For example, money
                // "25.00" with add_cut "1" shows "+￥25.00".
                if (data.getIncome_log().getAdd_cut().equals("1")) {
                    tv_money.setText("+￥" + data.getIncome_log().getMoney());
                } else {
                    tv_money.setText("-￥" + data.getIncome_log().getMoney());
                }
                tv_type.setText(data.getIncome_log().getType_names());
                tv_time.setText(data.getIncome_log().getCreate_time());
                tv_remark.setText(data.getIncome_log().getContents());
                // The type is stored even when the row stays hidden. The click handler only acts
                // on "1" to "3", so other types lead nowhere.
                type = data.getIncome_log().getType();
                if (data.getIncome_log().getType().equals("1") || data.getIncome_log().getType().equals("2") || data.getIncome_log().getType().equals("3")) {
                    ll_id.setVisibility(View.VISIBLE);
                    tv_id.setText(data.getIncome_log().getOrder_no());
                    order_id = data.getIncome_log().getOrder_id();
                } else {
                    ll_id.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
