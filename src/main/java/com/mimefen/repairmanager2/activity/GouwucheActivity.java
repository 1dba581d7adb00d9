/*
 * Shows a shopping cart passed in through intent extras and places the purchase order for it. The
 * item list, total money and item count arrive from the previous screen, and the back arrow hands
 * the same three values to UjiangShangchengActivity. The next button sends each item's id and
 * quantity to BuyMaterialPresonter. A status "1" reply opens JiesuanActivity with the total and
 * the returned order id; any other status shows the server message.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.GouwucheAdapter;
import com.mimefen.repairmanager2.bean.BuyMaterial;
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.BuyMaterialPresonter;
import com.mimefen.repairmanager2.util.ToolUitls;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GouwucheActivity extends BaseActivity implements BuyMaterialPresonter.buyMaterial {

    private ImageView img_back;
    private TextView tv_money;
    private TextView tv_next;
    private BuyMaterialPresonter BuyMaterialPresonter;
    private SharedPreferences sp;
    private int workerid;
    private List<ShangchengMaterialList.DataBean> uploaditems;
    /**
     * Cart total received from the caller; it is only displayed and forwarded, never recomputed
     * here.
     */
    private float money = 0;
    private PullToRefreshLayout refresh_view_search;
    private PullableListView lv_search;
    private GouwucheAdapter GouwucheAdapter;
    /**
     * Total item count, passed to the adapter and sent with the purchase request.
     */
    private int allnum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploaditems = new ArrayList<>();
        money = getIntent().getFloatExtra("money", 0);
        allnum = getIntent().getIntExtra("allnum", 0);
        // Replaces the empty list made above with the "data" extra, cast unchecked to the cart
        // item type.
        uploaditems = (List<ShangchengMaterialList.DataBean>) getIntent().getSerializableExtra("data");
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        BuyMaterialPresonter = new BuyMaterialPresonter();
        BuyMaterialPresonter.buyMaterialener(this);
        // The listener is registered before the layout is built, so it is in place before any
        // button can start a request.
        setContentView(R.layout.activity_gouwuche);
        initview();
    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back opens the store screen anew, carrying the cart list, total and count
                // as extras, and closes this one.
                Intent intent = new Intent(GouwucheActivity.this, UjiangShangchengActivity.class);
                intent.putExtra("data", (Serializable) uploaditems);
                intent.putExtra("money", money);
                intent.putExtra("allnum", allnum);
                startActivity(intent);
                finish();
            }
        });
        tv_money = findViewById(R.id.tv_money);
        // Uses two fixed decimals, e.g. 12.5 shows as ￥12.50 and 0.5 as ￥0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_money.setText("￥" + df.format(money));
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one object per item from its id and quantity, e.g.
                // [{"material_id":3,"number":2}].
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < uploaditems.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("material_id", uploaditems.get(i).getId());
                        obj.put("number", uploaditems.get(i).getNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonarray.put(obj);
                }
                BuyMaterialPresonter.buyMaterial(workerid, jsonarray, allnum);
            }
        });
        refresh_view_search = (PullToRefreshLayout) findViewById(R.id.refresh_view_search);
        refresh_view_search.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Neither refresh nor load-more fetches data; each just ends its animation as
                // succeeded after 500 ms.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        lv_search = (PullableListView) findViewById(R.id.lv_search);
        GouwucheAdapter = new GouwucheAdapter(GouwucheActivity.this, uploaditems, allnum);
        lv_search.setAdapter(GouwucheAdapter);
    }

    @Override
    public void buyMaterial(BuyMaterial material) {
        switch (material.getStatus()) {
            case "1":
                Intent intent = new Intent(GouwucheActivity.this, JiesuanActivity.class);
                intent.putExtra("money", money);
                // The order id from the reply is passed to the checkout screen with the total, and
                // this screen closes so back does not return to it.
                intent.putExtra("orderId", material.getData().getOrder_id());
                startActivity(intent);
                finish();
                break;
            default:
                ToolUitls.toast(GouwucheActivity.this, material.getState_msg());
                break;
        }
    }
}
