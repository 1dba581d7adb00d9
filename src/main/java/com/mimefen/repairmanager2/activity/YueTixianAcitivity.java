/*
 * Shows the withdrawable balance passed in by the caller, loads withdrawal notes from the server,
 * and submits a withdrawal request. onCreate reads the "ktx" amount and the stored worker id,
 * builds the views, then calls incomeTip, which fills the shared `strs` list behind Text2Adapter.
 * Tapping the button calls applyIncome, and the activity closes only when the server answers with
 * state 1.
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
import com.mimefen.repairmanager2.adapter.Text2Adapter;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.MyListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YueTixianAcitivity extends BaseActivity {

    private ImageView img_back;
    private LinearLayout ll_yinhangka;
    private TextView tv_yinhangka;
    private TextView tv_money;
    private TextView tv_remark;
    private Button bt_tixian;
    /**
     * Withdrawable amount as text from the "ktx" extra, shown without any parsing or formatting.
     */
    private String ktx = "";
    /**
     * Note lines from incomeTip, held in the same list that Text2Adapter displays.
     */
    private List<String> strs = new ArrayList<>();
    private MyListView lv_tv;
    private Text2Adapter Text2Adapter;
    private SharedPreferences sp;
    /**
     * Worker id from shared preferences, -1 when none is stored.
     */
    private int workerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_tixian_acitivity);
        ktx = getIntent().getStringExtra("ktx");
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        initview();

        incomeTip();
    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_yinhangka = (LinearLayout) findViewById(R.id.ll_yinhangka);
        ll_yinhangka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bank card screen and does not wait for a result from it.
                Intent intent = new Intent(YueTixianAcitivity.this, YinghangkaAcitivity.class);
                startActivity(intent);
            }
        });
        tv_yinhangka = (TextView) findViewById(R.id.tv_yinhangka);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money.setText(ktx);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        // The remark repeats the same amount string after a fixed label.
        tv_remark.setText("可提现金额￥" + ktx);
        bt_tixian = (Button) findViewById(R.id.bt_tixian);
        bt_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyIncome();
            }
        });
        lv_tv = (MyListView) findViewById(R.id.lv_tv);
        Text2Adapter = new Text2Adapter(this, strs);
        lv_tv.setAdapter(Text2Adapter);

    }

    //提交/申请提现
    public void applyIncome() {
        // The request carries only the action code and the worker id.
        RequestParams params = new RequestParams();
        params.put("code", "applyIncome");
        params.put("worker_id", workerid);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Both outcomes toast the server's state_msg, and only state 1 closes the
                    // screen. A JSONException, such as a missing "state", is printed and shows
                    // nothing to the user.
                    if (response.getInt("state") == 1) {
                        Tools.toast(YueTixianAcitivity.this, response.getString("state_msg"));
                        YueTixianAcitivity.this.finish();

                    } else {
                        Tools.toast(YueTixianAcitivity.this, response.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提现说明
    public void incomeTip() {
        RequestParams params = new RequestParams();
        params.put("code", "incomeTip");
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("state") == 1) {
                        // A missing "data" key or a JSON null leaves the list empty. The adapter
                        // is still notified, so the notes area simply stays blank.
                        if (response.has("data") && !response.get("data").toString().equals("null")) {
                            JSONArray data = response.getJSONArray("data");

                            for (int i = 0; i < data.length(); i++) {
                                // Each array element is turned into text with toString and
                                // appended. The list is never cleared, which works because this
                                // runs once from onCreate.
                                strs.add(data.get(i).toString());
                            }

                        }
                        Text2Adapter.notifyDataSetChanged();

                    } else {
                        // When the state is not 1, no notes are added and only the server message
                        // is shown.
                        Tools.toast(YueTixianAcitivity.this, response.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
