/*
 * Shows one order's details to the worker and moves it through its stages, driven by a status
 * string from the server. OrderAgainDetailsPresonter loads the order and calls back
 * OrderAgainDetails, which fills the views, stores status, is_comment, id and totalMoney, and sets
 * the action button's label. onClick then uses those stored fields to pick the next step: the
 * arrival dialog, or one of several follow-up activities. The same load runs again on onRestart,
 * on each matching broadcast, and after a confirmed arrival, so the screen follows the server's
 * state.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImageAdapter3;
import com.mimefen.repairmanager2.adapter.RGridViewAdapter;
import com.mimefen.repairmanager2.bean.OrderAgainDetails;
import com.mimefen.repairmanager2.bean.RolloutInfo;
import com.mimefen.repairmanager2.mvp_presonter.OrderAgainDetailsPresonter;
import com.mimefen.repairmanager2.receiver.GlobleController;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.NoScrollGridView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's listener, and as the click handler for three views through the onClick
 * override, which first passes the click to BaseActivity.
 */
public class AfterOrderActivity extends BaseActivity implements OrderAgainDetailsPresonter.OrderAgainListener {

    private ImageView img_back;
    /**
     * Five media grids. The three photo grids get RGridViewAdapter, the two video grids get
     * ImageAdapter3, and each grid and its title are hidden when its list comes back empty.
     */
    private NoScrollGridView gv_photo_evidence, gv_photo_qs, gv_video_evidence, gv_video_qs, gv_photo_finish;
    private OrderAgainDetailsPresonter OrderAgainDetailsPresonter;
    /**
     * Replaced in onCreate by the "OrderId" intent extra, which is null if the extra is absent; it
     * is sent with every request this screen makes.
     */
    private String orderId = "";
    /**
     * Falls back to -1 when no "user_id" preference exists, and is then sent as the string "-1".
     */
    private int user_id;
    /**
     * Original order id from the last successful load. It stays null until then and is what the
     * details button passes to ShangHuOrderActivity.
     */
    private String id;
    private Button bt_order_details, txt_arrive;
    private TextView tv_num, tv_name, tv_phone, tv_address, tv_owen_phone, tv_owen_address, tv_time;
    private TextView tv_content, tv_photo_qs, tv_video_qs, tv_qs, tv_photo_evidence, tv_video_evidence;
    /**
     * Both are copied from the last successful response. status stays null until the first one,
     * which is why onClick checks it before switching on it.
     */
    private String status, is_comment;
    private LinearLayout ll_money, ll_quzheng, ll_add,ll_level;

    private TextView tv_programme_details, tv_photo_finish, tv_money_details, tv_evidence_details, tv_money_extra, tv_money, tv_money_all, tv_money_extra_details, tv_add,tv_level;
    /**
     * Sum of the expense and the extra expense from the last load; it is handed to PayTypeActivity
     * as a double extra.
     */
    private double totalMoney;
    /**
     * Kept so onDestroy can unregister the exact instance registered in onCreate.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Tells the server this order has been opened, using code "is_read", type "2" and the order
     * id. It runs only when a load reports is_read as "0", and gives feedback only when the server
     * does not return state 1.
     */
    public void isRead() {
        RequestParams params=new RequestParams();
        params.put("code","is_read");
        params.put("type","2");
        params.put("orderid",orderId);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A state of 1 means success and shows nothing; any other state shows the
                    // server's state_msg as a toast. A missing key throws JSONException, which is
                    // only printed.
                    if (response.getInt("state")!=1){
                        Tools.toast(AfterOrderActivity.this,response.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Listens for one custom action. Each broadcast of it reloads the order through the same
     * presenter call used everywhere else.
     */
    private void registerBoradcastReceiver() {
        // 注册广播
        receiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("appoint.business.broadcast.action");
        registerReceiver(receiver, myIntentFilter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views. initView runs after the first
        // request is issued, so the presenter's callback must not arrive before onCreate returns,
        // because OrderAgainDetails uses the fields that initView assigns.
        setContentView(R.layout.activity_after_order);
        registerBoradcastReceiver();
        GlobleController.getInstance().addMyListener(this);
        MyApplication.getInstance().addActivities(this);
        orderId = getIntent().getStringExtra("OrderId");
        // The id is read from MyApplication's shared preferences; see the user_id field for the -1
        // default.
        user_id = MyApplication.getSharedPref().getInt("user_id", -1);
        OrderAgainDetailsPresonter = new OrderAgainDetailsPresonter();
        OrderAgainDetailsPresonter.setOrderAgainListener(this);
        // The listener is attached before the request is made, so the callback has somewhere to
        // go.
        OrderAgainDetailsPresonter.OrderAgainDetails(orderId, "" + user_id);
        initView();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from being stopped, for example after a screen
        // started from onClick returns, so the status, button and sections reflect any change made
        // there.
        OrderAgainDetailsPresonter.OrderAgainDetails(orderId, "" + user_id);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering means a second pass through here does
        // nothing.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
    /**
     * Binds every view field. The arrive button, back arrow and details button all use this
     * activity as their click listener, so each of their ids needs a case in onClick.
     */
    private void initView() {
        ll_level= (LinearLayout) findViewById(R.id.ll_level);
        tv_level= (TextView) findViewById(R.id.tv_level);
        txt_arrive = (Button) findViewById(R.id.txt_arrive);
        txt_arrive.setOnClickListener(this);
        tv_money_all = (TextView) findViewById(R.id.tv_money_all);
        tv_money_extra_details = (TextView) findViewById(R.id.tv_money_extra_details);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money_extra = (TextView) findViewById(R.id.tv_money_extra);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_money_details = (TextView) findViewById(R.id.tv_money_details);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        tv_programme_details = (TextView) findViewById(R.id.tv_programme_details);
        tv_photo_finish = (TextView) findViewById(R.id.tv_photo_finish);
        tv_photo_evidence = (TextView) findViewById(R.id.tv_photo_evidence);
        tv_evidence_details = (TextView) findViewById(R.id.tv_evidence_details);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        bt_order_details = (Button) findViewById(R.id.bt_order_details);
        bt_order_details.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_owen_phone = (TextView) findViewById(R.id.tv_owen_phone);
        tv_owen_address = (TextView) findViewById(R.id.tv_owen_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_photo_qs = (TextView) findViewById(R.id.tv_photo_qs);
        gv_photo_qs = (NoScrollGridView) findViewById(R.id.gv_photo_qs);
        tv_video_qs = (TextView) findViewById(R.id.tv_video_qs);
        gv_video_qs = (NoScrollGridView) findViewById(R.id.gv_video_qs);
        tv_qs = (TextView) findViewById(R.id.tv_qs);
        ll_quzheng = (LinearLayout) findViewById(R.id.ll_quzheng);
        gv_photo_evidence = (NoScrollGridView) findViewById(R.id.gv_photo_evidence);
        tv_video_evidence = (TextView) findViewById(R.id.tv_video_evidence);
        gv_video_evidence = (NoScrollGridView) findViewById(R.id.gv_video_evidence);
        gv_photo_finish = (NoScrollGridView) findViewById(R.id.gv_photo_finish);
    }

    /**
     * Asks the worker to confirm arrival. Confirming posts "worker_arrive" for this order with
     * type "2"; on state 1 the order is reloaded, so the new status updates the button and the
     * sections.
     */
    private void submitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(AfterOrderActivity.this).create();
        // The dialog is shown before its window content is replaced. Setting the content this way
        // after show() puts the custom dialog_submit layout in place of the default alert layout.
        alertDialog.show();
        View view = View.inflate(AfterOrderActivity.this, R.layout.dialog_submit, null);
        TextView text_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);
        TextView text_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText("您确定已经到达业主地址！");
        Window window = alertDialog.getWindow();
        // 设置背景
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        // 设置内容
        window.setContentView(view);
        Display display = AfterOrderActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog 80% of the display width, truncated to an int: a 1080-pixel-wide
        // display gives 864.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        window.setAttributes(lp);
        // Touching outside does not close the dialog, so the worker has to choose cancel or
        // confirm.
        alertDialog.setCanceledOnTouchOutside(false);
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        text_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the result is seen only through a
                // toast or the reload.
                alertDialog.dismiss();
                RequestParams params = new RequestParams();
                params.put("code", "worker_arrive");
                params.put("order_id", orderId);
                params.put("type", "2");
                HttpUtil.post(params, new MyJsonHttpResponseHandler(AfterOrderActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.getInt("state") != 1) {
                                Tools.toast(AfterOrderActivity.this, response.getString("state_msg"));
                            } else {
                                // Reloading is the only thing that advances status on this screen;
                                // the response itself is used only for its state and message.
                                OrderAgainDetailsPresonter.OrderAgainDetails(orderId, "" + user_id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_arrive:
                // Before the first successful load, status is null and taps on the action button
                // are ignored.
                if (status == null) break;
                // Maps the server status to the next step: 1 confirms arrival, 2 opens evidence, 3
                // opens finishing, 4 opens payment with totalMoney, and 5 or 6 open the rating
                // screens. Any other value does nothing.
                switch (status) {
                    case "1":
                        submitDialog();
                        break;
                    case "2":
                        Intent intentQuzheng = new Intent(AfterOrderActivity.this, EvidenceActivity.class);
                        intentQuzheng.putExtra("orderId", orderId);
                        startActivity(intentQuzheng);
                        break;
                    case "3":
                        Intent intent = new Intent(AfterOrderActivity.this, FinishActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        break;
                    case "4":
                        Intent intentPay = new Intent(AfterOrderActivity.this, PayTypeActivity.class);
                        intentPay.putExtra("orderId", orderId);
                        intentPay.putExtra("money", totalMoney);
                        startActivity(intentPay);
                        break;
                    case "5":
                    case "6":
                        // An is_comment of "0" opens PingjiaActivity; any other value opens
                        // PingjiaInfoActivity. Both receive the order id and type "2".
                        if (!is_comment.equals("0")) {
                            Intent intentPJ = new Intent(AfterOrderActivity.this, PingjiaInfoActivity.class);
                            intentPJ.putExtra("orderId", orderId);
                            intentPJ.putExtra("type", "2");
                            startActivity(intentPJ);
                        } else {
                            Intent intentPJ = new Intent(AfterOrderActivity.this, PingjiaActivity.class);
                            intentPJ.putExtra("orderId", orderId);
                            intentPJ.putExtra("type", "2");
                            startActivity(intentPJ);
                        }
                        break;
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_order_details:
                Intent intentDes = new Intent(AfterOrderActivity.this, ShangHuOrderActivity.class);
                // Passes the original order id from the last load. It is null if no load has
                // succeeded yet.
                intentDes.putExtra("OrderId", id);
                startActivity(intentDes);
                break;
        }
    }

    /**
     * Handles the presenter's result. Only state "1" updates the screen; any other state leaves
     * the views and stored fields as they were.
     */
    @Override
    public void OrderAgainDetails(OrderAgainDetails data) {
        switch (data.getState()) {
            case "1":
                // Marks the order read only when the server says it is unread, so reloads of an
                // already-read order send no extra request.
                if (data.getData().getIs_read().equals("0")){
                    isRead();
                }
                // An empty or null level name hides the level row; the else branch only sets the
                // text and does not make the row visible again.
                if (data.getData().getLevel_name()==null||data.getData().getLevel_name().equals("")){
                    ll_level.setVisibility(View.GONE);
                }else {
                    tv_level.setText(data.getData().getLevel_name());
                }
                is_comment=data.getData().getIs_comment();
                id = data.getData().getOriginal_order_id();
                tv_num.setText("订单编号：" + data.getData().getOriginal_order_no());
                tv_name.setText(data.getData().getBusiness_name());
                tv_phone.setText(data.getData().getBusiness_phone());
                tv_address.setText(data.getData().getBusiness_address());
                tv_owen_phone.setText(data.getData().getCustomer_phone());
                // Address and house number are joined with no separator: "Main St" plus "12" shows
                // "Main St12".
                tv_owen_address.setText(data.getData().getAddress() + data.getData().getHouse_number());
                tv_time.setText(data.getData().getOrder_time());
                // Tools.isEmpty decides whether the description and its title are shown, and both
                // are switched together.
                if (!Tools.isEmpty(data.getData().getQuestion_desc())) {
                    tv_qs.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getData().getQuestion_desc());
                } else {
                    tv_qs.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                }
                //图片墙
                List<String> qusetion_photo = data.getData().getQuestion_img();
                // This branch only fills or hides the grid. Unlike the evidence and finish
                // branches, it does not set the views back to VISIBLE, so once hidden they stay
                // hidden on later reloads.
                if (qusetion_photo.size() > 0) {
                    ArrayList<RolloutInfo> mlist = new ArrayList<>();
                    for (int i = 0; i < qusetion_photo.size(); i++) {
                        RolloutInfo bean = new RolloutInfo();
                        bean.url = qusetion_photo.get(i);
                        // Every image bean gets the same fixed 1280 by 720 size, whatever the real
                        // image is.
                        bean.width = 1280.0F;
                        bean.height = 720.0F;
                        mlist.add(bean);
                    }
                    // The adapter is given the grid as well as the list, and a fresh adapter
                    // replaces the old one on each load.
                    RGridViewAdapter adapter = new RGridViewAdapter(AfterOrderActivity.this, gv_photo_qs, mlist);
                    gv_photo_qs.setAdapter(adapter);
                } else {
                    gv_photo_qs.setVisibility(View.GONE);
                    tv_photo_qs.setVisibility(View.GONE);
                }

                //取证照片
                List<String> evidence_photo = data.getData().getEvidence_img();
                if (evidence_photo.size() > 0) {
                    gv_photo_evidence.setVisibility(View.VISIBLE);
                    tv_photo_evidence.setVisibility(View.VISIBLE);
                    ArrayList<RolloutInfo> mlist = new ArrayList<>();
                    for (int i = 0; i < evidence_photo.size(); i++) {
                        RolloutInfo bean = new RolloutInfo();
                        bean.url = evidence_photo.get(i);
                        bean.width = 1280.0F;
                        bean.height = 720.0F;
                        mlist.add(bean);
                    }
                    RGridViewAdapter RGridViewAdapter = new RGridViewAdapter(AfterOrderActivity.this, gv_photo_evidence, mlist);
                    gv_photo_evidence.setAdapter(RGridViewAdapter);
                } else {
                    gv_photo_evidence.setVisibility(View.GONE);
                    tv_photo_evidence.setVisibility(View.GONE);
                }
                //完工墙
                List<String> finish_photo = data.getData().getFinish_img();
                if (finish_photo.size() > 0) {
                    gv_photo_finish.setVisibility(View.VISIBLE);
                    tv_photo_finish.setVisibility(View.VISIBLE);
                    ArrayList<RolloutInfo> mlist = new ArrayList<>();
                    for (int i = 0; i < finish_photo.size(); i++) {
                        RolloutInfo bean = new RolloutInfo();
                        bean.url = finish_photo.get(i);
                        bean.width = 1280.0F;
                        bean.height = 720.0F;
                        mlist.add(bean);
                    }
                    RGridViewAdapter RGridViewAdapter = new RGridViewAdapter(AfterOrderActivity.this, gv_photo_finish, mlist);
                    gv_photo_finish.setAdapter(RGridViewAdapter);
                } else {
                    gv_photo_finish.setVisibility(View.GONE);
                    tv_photo_finish.setVisibility(View.GONE);
                }

                //问题视频
                final List<OrderAgainDetails.DataBean.question_videoBean> question_video = data.getData().getQuestion_video();
                // The list is final so the click listener can use it. A tapped cell's position
                // indexes the same list to get the "video_path" handed to VideoPlayActivity.
                if (question_video.size() > 0) {
                    ImageAdapter3 adapter = new ImageAdapter3(AfterOrderActivity.this, question_video);
                    gv_video_qs.setAdapter(adapter);
                    gv_video_qs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AfterOrderActivity.this, VideoPlayActivity.class);
                            intent.putExtra("video_path", question_video.get(position).getVideo());
                            startActivity(intent);
                        }
                    });
                } else {
                    gv_video_qs.setVisibility(View.GONE);
                    tv_video_qs.setVisibility(View.GONE);
                }
                //取证描述
                tv_evidence_details.setText(data.getData().getEvidence_desc());
                //解决方案
                tv_programme_details.setText(data.getData().getSolution());
                //费用
                tv_money_details.setText(data.getData().getExpense_remark());
                tv_money_extra_details.setText(data.getData().getExpense_add_remark());
                // Both amounts are parsed from strings. A null or non-numeric value throws here,
                // so the money, evidence video and status updates below would not run for that
                // response.
                double mAdd = Double.parseDouble(data.getData().getExpense_add());
                double mMoney = Double.parseDouble(data.getData().getExpense());
                //保留2位小数
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // The formatter uses two decimals: an expense of "120.5" shows "120.50元". The zero
                // branch gives the same "0.00元" the formatter would produce for zero.
                if (mMoney == 0) {
                    tv_money.setText("0.00元");
                } else {
                    tv_money.setText(decimalFormat.format(mMoney) + "元");
                }
                if (mAdd == 0) {
                    tv_money_extra.setText("0.00元");
                } else {
                    tv_money_extra.setText(decimalFormat.format(mAdd) + "元");
                }
                // Example: an expense of 120.5 plus an extra of 30 gives 150.5, shown as "150.50元"
                // and later passed to the payment screen.
                totalMoney = mMoney + mAdd;
                if (totalMoney == 0) {
                    tv_money_all.setText("0.00元");
                } else {
                    tv_money_all.setText(decimalFormat.format(totalMoney) + "元");
                }
                //取证视频
                final List<OrderAgainDetails.DataBean.question_videoBean> evidence_video = data.getData().getEvidence_video();
                // Same pattern as the question videos, but this branch does set the views back to
                // VISIBLE, so the section can reappear on a later reload.
                if (evidence_video.size() > 0) {
                    gv_video_evidence.setVisibility(View.VISIBLE);
                    tv_video_evidence.setVisibility(View.VISIBLE);
                    ImageAdapter3 adapter = new ImageAdapter3(AfterOrderActivity.this, evidence_video);
                    gv_video_evidence.setAdapter(adapter);
                    gv_video_evidence.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AfterOrderActivity.this, VideoPlayActivity.class);
                            intent.putExtra("video_path", evidence_video.get(position).getVideo());
                            startActivity(intent);
                        }
                    });
                } else {
                    gv_video_evidence.setVisibility(View.GONE);
                    tv_video_evidence.setVisibility(View.GONE);
                }
                // Stored only after every section above is filled, so onClick routes by the status
                // of the last load that reached this point.
                status = data.getData().getStatus();
                // Sets which sections are shown for each status and relabels the action button.
                // Statuses 1 and 2 hide evidence, money and the extra expense; 3 shows evidence
                // and money; 4 also shows the extra expense.
                switch (status) {
                    case "1":
                        ll_quzheng.setVisibility(View.GONE);
                        tv_money_extra_details.setVisibility(View.GONE);
                        ll_money.setVisibility(View.GONE);
                        ll_add.setVisibility(View.GONE);
                        tv_add.setVisibility(View.GONE);
                        txt_arrive.setText("到达");
                        break;
                    case "2":
                        ll_quzheng.setVisibility(View.GONE);
                        ll_money.setVisibility(View.GONE);
                        tv_money_extra_details.setVisibility(View.GONE);
                        tv_add.setVisibility(View.GONE);
                        ll_add.setVisibility(View.GONE);
                        txt_arrive.setText("取证");
                        break;
                    case "3":
                        // At status 3 the extra expense section stays hidden while evidence and
                        // money become visible.
                        ll_add.setVisibility(View.GONE);
                        tv_money_extra_details.setVisibility(View.GONE);
                        tv_add.setVisibility(View.GONE);
                        ll_quzheng.setVisibility(View.VISIBLE);
                        ll_money.setVisibility(View.VISIBLE);
                        txt_arrive.setText("完工");
                        break;
                    case "4":
                        // Status 4 is the only one that shows the extra expense rows, alongside
                        // evidence and money.
                        txt_arrive.setText("选择支付方");
                        ll_add.setVisibility(View.VISIBLE);
                        tv_money_extra_details.setVisibility(View.VISIBLE);
                        tv_add.setVisibility(View.VISIBLE);
                        ll_quzheng.setVisibility(View.VISIBLE);
                        ll_money.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                    case "6":
                        // Statuses 5 and 6 turn the button into the rating entry that onClick
                        // handles; the sections keep whatever visibility they already had.
                        txt_arrive.setText(is_comment.equals("0") ? "评价商户" : "查看评价");
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Inner class, so it can reach the presenter, orderId and user_id of the activity that
     * registered it.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Any broadcast with the registered action reloads this order; the intent's contents
            // are not read.
            OrderAgainDetailsPresonter.OrderAgainDetails(orderId, "" + user_id);
        }

    }
}
