/*
 * Shows one order's details, the customer's images and any submitted quote, and opens
 * WriteCostFormActivity while the order is at status 2 or 3. onCreate finds the order id under
 * either of two extra keys, shows the status from the intent and closes if the id is missing.
 * onResume then reloads the order from the server each time, so a quote written on the next screen
 * appears on return. showOrder fills the views and the fields orderNo, phone, userService and
 * status, which onClick later passes to the dialer and to the quote form.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单详情：订单信息、客户上传的图片、报价；已接单/已到达时可填写报价单
 */
public class OrderDetailActivity extends BaseActivity {

    private ImageView img_back;
    private TextView tv_status, tv_order_no, tv_time, tv_item, tv_name, tv_phone, tv_address, tv_details, tv_quote, tv_total;
    private LinearLayout ll_quote;
    private RecyclerView rv_images;
    private Button btn_quote;
    private PingZhengAdapter mPingZhengAdapter;
    private String orderId;
    /**
     * Starts from the intent extra, or 0 if there is none, and is replaced by the server's status
     * whenever the reply contains one.
     */
    private int status;
    private String orderNo = "";
    private String phone = "";
    /**
     * The order's service array as JSON text; it is "[]" until the order loads or when the server
     * sends no array. It is handed to the quote form.
     */
    private String userService = "[]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        //推送传 "OrderId"，列表、收入明细、评价传 "orderId"，类型有 int 也有 String
        orderId = readExtra("orderId");
        // The lower-case key is tried first; the other key is read only when the first one is
        // absent.
        if (orderId == null) {
            orderId = readExtra("OrderId");
        }
        status = getIntent().getIntExtra("status", 0);
        initView();
        // Checked after initView, so all views exist when the screen closes. A missing id and the
        // value -1 are both treated as no order.
        if (orderId == null || orderId.equals("-1")) {
            Tools.toast(this, "订单不存在");
            finish();
        }
    }

    /**
     * Returns any extra as text so that int and String ids look the same; for example, an int 57
     * and the String "57" both give "57". Returns null when there are no extras or no such key.
     */
    private String readExtra(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_item = (TextView) findViewById(R.id.tv_item);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_details = (TextView) findViewById(R.id.tv_details);
        ll_quote = (LinearLayout) findViewById(R.id.ll_quote);
        tv_quote = (TextView) findViewById(R.id.tv_quote);
        tv_total = (TextView) findViewById(R.id.tv_total);
        btn_quote = (Button) findViewById(R.id.btn_quote);
        btn_quote.setOnClickListener(this);
        rv_images = (RecyclerView) findViewById(R.id.rv_images);
        rv_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPingZhengAdapter = new PingZhengAdapter(this);
        rv_images.setAdapter(mPingZhengAdapter);
        // Shows the status from the intent before the server reply arrives.
        showStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped only when no id was found, in which case onCreate has already called finish.
        if (orderId != null) {
            getOrderInfo();
        }
    }

    private void getOrderInfo() {
        RequestParams params = new RequestParams();
        params.put("code", "getorderxiangxi");
        params.put("orderid", orderId);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getInt throws JSONException when state is missing or not a number. That is
                    // caught below, and the screen keeps its current content.
                    if (response.getInt("state") == 1) {
                        showOrder(response.getJSONObject("data"));
                    } else {
                        // state_msg becomes an empty string when it is absent.
                        Tools.toast(OrderDetailActivity.this, response.optString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showOrder(JSONObject data) throws JSONException {
        // optInt keeps the current status when the field is absent or not a number.
        status = data.optInt("status", status);
        orderNo = data.optString("order_no");
        phone = data.optString("phone");
        // Stored as JSON text for the quote form; an absent or non-array service becomes "[]".
        userService = data.optJSONArray("service") == null ? "[]" : data.getJSONArray("service").toString();
        tv_order_no.setText("订单编号：" + orderNo);
        tv_time.setText("预约时间：" + data.optString("order_time") + " " + data.optString("order_time_details"));
        tv_item.setText(data.optString("item"));
        tv_name.setText("联系人：" + data.optString("name"));
        tv_phone.setText("电话：" + phone);
        tv_address.setText("地址：" + data.optString("address"));
        tv_details.setText("问题描述：" + data.optString("details"));
        List<String> images = new ArrayList<>();
        // When images is absent the list stays empty, and the strip below is hidden.
        JSONArray imageArray = data.optJSONArray("images");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                images.add(imageArray.getString(i));
            }
        }
        mPingZhengAdapter.setList(images);
        mPingZhengAdapter.notifyDataSetChanged();
        rv_images.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);

        //已报价的订单显示报价单
        String total = data.optString("hejimoney");
        // optString returns "" for a missing key and the text "null" for a JSON null, so both mean
        // no quote has been made yet.
        if (total.equals("") || total.equals("null")) {
            ll_quote.setVisibility(View.GONE);
        } else {
            // Lines are built in this order: service items, added services, materials, then the
            // fixed fee lines and the duration.
            StringBuilder quote = new StringBuilder();
            appendItems(quote, data.optJSONArray("service"));
            appendItems(quote, data.optJSONArray("add_service"));
            appendItems(quote, data.optJSONArray("material"));
            quote.append("服务费：").append(data.optString("myprice")).append("元\n");
            quote.append("材料费：").append(data.optString("guide_price")).append("元\n");
            quote.append("危险作业费：").append(data.optString("weixian")).append("元\n");
            quote.append("其他费用：").append(data.optString("othemoney")).append("元\n");
            quote.append("维修时长：").append(data.optString("timelong"));
            tv_quote.setText(quote.toString());
            tv_total.setText("合计：￥" + total);
            ll_quote.setVisibility(View.VISIBLE);
        }
        // Runs again because status may have been replaced by the server's value.
        showStatus();
    }

    /**
     * A null array adds nothing. Each object adds one line; for example, name Faucet, price 30 and
     * count 2 give "Faucet  30元 × 2".
     */
    private void appendItems(StringBuilder quote, JSONArray items) throws JSONException {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            quote.append(item.optString("name")).append("  ").append(item.optString("price"))
                    .append("元 × ").append(item.optString("count")).append("\n");
        }
    }

    /**
     * Statuses outside 2 to 8, including the default 0, show an empty label.
     */
    private void showStatus() {
        String text = "";
        switch (status) {
            case 2:
                text = "已接单";
                break;
            case 3:
                text = "已到达";
                break;
            case 4:
                text = "待付款";
                break;
            case 5:
                text = "已付款";
                break;
            case 6:
                text = "待评价";
                break;
            case 7:
                text = "已完成";
                break;
            case 8:
                text = "已取消";
                break;
        }
        tv_status.setText(text);
        //上门后填写报价单，报价提交后等待客户付款
        btn_quote.setVisibility(status == 2 || status == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_phone:
                // phone stays empty until the order loads, so the dialer opens only afterwards;
                // ACTION_DIAL fills in the number without placing the call.
                if (!phone.equals("")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.btn_quote:
                Intent intent = new Intent(this, WriteCostFormActivity.class);
                // The form receives the id as an int, so orderId must hold numeric text at this
                // point.
                intent.putExtra("orderId", Integer.parseInt(orderId));
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("service", userService);
                startActivity(intent);
                break;
        }
    }
}
