/*
 * Lists the worker's material-shop orders one status tab at a time, with pull-to-refresh and
 * paging. The adapter, the item-click handler and the adapter's cancel and change-payment
 * callbacks all share the list MaterialOrderList, so positions from the adapter index straight
 * into it. Every fetch sends the current workerid, order_status and page. Every successful
 * response is appended to the list rather than replacing it, which is why tab switches, refresh
 * and cancel clear the list and reset page to 1 first. After each response the empty-state view
 * and the list swap visibility based on the list size.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ShangchengOrderAdapter;
import com.mimefen.repairmanager2.bean.MaterialOrderList;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.MaterialOrderListPresonter;
import com.mimefen.repairmanager2.util.ToolUitls;

import java.util.ArrayList;
import java.util.List;

public class ShangchengOrderListActivity extends BaseActivity implements View.OnClickListener, ShangchengOrderAdapter.OnViewClickListener, MaterialOrderListPresonter.MaterialOrderListListener {
    private ImageView img_back;
    private LinearLayout ll_not_search;
    private RadioButton rb0, rb1, rb2, rb3, rb4;
    private MaterialOrderListPresonter MaterialOrderListPresonter;
    private ShangchengOrderAdapter ShangchengOrderAdapter;
    /**
     * Rows accumulate here across pages. This same instance is handed to the adapter, so clear and
     * addAll become visible after notifyDataSetChanged.
     */
    private List<MaterialOrderList.DataBean> MaterialOrderList = new ArrayList<>();
    private SharedPreferences sp;
    private int workerid;
    private PullableListView lv_search;
    private PullToRefreshLayout refresh_view_search;
    /**
     * page starts at 1, and order_status 1 matches the rb0 tab, which is what onCreate loads
     * first.
     */
    private int page = 1;
    private int order_status = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangcheng_order_list);
        MaterialOrderListPresonter = new MaterialOrderListPresonter();
        MaterialOrderListPresonter.setMaterialOrderListListener(this);
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        initview();
        MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ll_not_search = (LinearLayout) findViewById(R.id.ll_not_search);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb0.setOnClickListener(this);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb1.setOnClickListener(this);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb2.setOnClickListener(this);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb3.setOnClickListener(this);
        rb4 = (RadioButton) findViewById(R.id.rb4);
        rb4.setOnClickListener(this);
        refresh_view_search = (PullToRefreshLayout) findViewById(R.id.refresh_view_search);
        refresh_view_search.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Refresh rebuilds the current tab from the first page. Clearing first
                        // prevents the appended response from duplicating rows.
                        page = 1;
                        MaterialOrderList.clear();
                        ShangchengOrderAdapter.notifyDataSetChanged();
                        MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                        // The refresh indicator is closed as soon as the request is issued, before
                        // any response arrives. New rows appear later, when materialOrderList
                        // appends them.
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The page number advances, and the callback appends the new rows. For
                        // example, after pages 1 and 2 load, the list holds both pages in order.
                        page++;
                        ShangchengOrderAdapter.notifyDataSetChanged();
                        MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                        // As with refresh, loading is marked finished right after the request is
                        // sent, not when data arrives.
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);

            }
        });
        lv_search = (PullableListView) findViewById(R.id.lv_search);
        ShangchengOrderAdapter = new ShangchengOrderAdapter(this, MaterialOrderList);
        ShangchengOrderAdapter.setOnViewClickListener(this);
        lv_search.setAdapter(ShangchengOrderAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
                Intent intent = new Intent(ShangchengOrderListActivity.this, ShangchengOrderActivity.class);
                // Position i indexes MaterialOrderList directly. The detail screen reads the id
                // under the same "orderId" key.
                intent.putExtra("orderId", MaterialOrderList.get(i).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rb0:
                // Each tab restarts at page 1 and empties the list. The adapter is notified at
                // once and again when the response arrives.
                page = 1;
                // Tabs rb0 to rb4 map to order_status values 1 to 5, which are sent to the
                // presenter as they are.
                order_status = 1;
                MaterialOrderList.clear();
                ShangchengOrderAdapter.notifyDataSetChanged();
                MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                break;
            case R.id.rb1:
                page = 1;
                order_status = 2;
                MaterialOrderList.clear();
                ShangchengOrderAdapter.notifyDataSetChanged();
                MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                break;
            case R.id.rb2:
                page = 1;
                order_status = 3;
                MaterialOrderList.clear();
                ShangchengOrderAdapter.notifyDataSetChanged();
                MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                break;
            case R.id.rb3:
                page = 1;
                order_status = 4;
                MaterialOrderList.clear();
                ShangchengOrderAdapter.notifyDataSetChanged();
                MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                break;
            case R.id.rb4:
                page = 1;
                order_status = 5;
                MaterialOrderList.clear();
                ShangchengOrderAdapter.notifyDataSetChanged();
                MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
                break;
            default:
                break;
        }
    }

    @Override
    public void materialOrderList(MaterialOrderList materialOrderList) {
        // Status "1" appends the returned page. Any other status shows the no-more-data toast and
        // keeps the existing rows. For example, a load-more past the last page leaves the earlier
        // rows visible with page still incremented.
        switch (materialOrderList.getStatus()) {
            case "1":
                MaterialOrderList.addAll(materialOrderList.getData());
                // An empty list shows ll_not_search and hides the pull-to-refresh layout. A
                // non-empty list does the opposite.
                if (MaterialOrderList.size() > 0) {
                    ll_not_search.setVisibility(View.GONE);
                    refresh_view_search.setVisibility(View.VISIBLE);
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                ShangchengOrderAdapter.notifyDataSetChanged();
                break;
            default:
                ToolUitls.toast(this, "暂无更多数据");
                if (MaterialOrderList.size() > 0) {
                    ll_not_search.setVisibility(View.GONE);
                    refresh_view_search.setVisibility(View.VISIBLE);
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void cancelMaterialOrder(PublicBean publicBean) {
        // A successful cancel reloads the current tab from page 1. Other states do nothing.
        if (publicBean.getState() == 1) {
            ToolUitls.toast(this, "取消成功!");
            page = 1;
            MaterialOrderList.clear();
            ShangchengOrderAdapter.notifyDataSetChanged();
            MaterialOrderListPresonter.materialOrderList(workerid,order_status, page);
        }
    }

    @Override
    public void quxiao(int pos) {
        // The adapter passes the row position. The server's answer arrives in cancelMaterialOrder,
        // which refreshes the list.
        MaterialOrderListPresonter.cancelMaterialOrder(workerid, MaterialOrderList.get(pos).getId());
    }

    @Override
    public void changePay(int pos) {
        Intent intentz = new Intent(ShangchengOrderListActivity.this, JiesuanActivity.class);
        // The row's Total_cost text is parsed to a Float for the settlement screen, matching what
        // the detail screen sends.
        intentz.putExtra("money", Float.valueOf(MaterialOrderList.get(pos).getTotal_cost()));
        intentz.putExtra("orderId", MaterialOrderList.get(pos).getId());
        startActivity(intentz);

    }


}
