/*
 * Lists the users the worker has recommended, ten per page, with pull-to-refresh and load-more.
 * The activity registers itself with ExtendListPresonter, asks for page 1 in onCreate, and
 * receives each page in ExtendList. ExtendList replaces the rows for page 1 and appends them for
 * later pages. The shared page counter is raised before a load-more request and lowered again when
 * that page fails, so the next load-more asks for the same page. Tapping a row opens
 * TuijianrenActivity with that user's id and name; names that pass the mobile-number check are
 * partly masked.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ExtendListBean;
import com.mimefen.repairmanager2.bean.ExtendOrderListBean;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ExtendListPresonter;
import com.mimefen.repairmanager2.mvp_view.ExtendListListener;
import com.mimefen.repairmanager2.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐：我推荐的用户列表
 */
public class NewTuijianActivity extends BaseActivity implements ExtendListListener {
    private ImageView iv_back;
    private PullToRefreshLayout refresh_view;
    private PullableListView lv_tuijian;
    /**
     * Shared by the click handler, the adapter and ExtendList; it is the adapter's only data
     * source, and it is only changed in place.
     */
    private List<ExtendListBean.DataBean> list = new ArrayList<>();
    private TuijianAdapter adapter;
    private ExtendListPresonter extendListPresonter;
    private int userId;
    /**
     * 1-based page number. ExtendList reads it to choose between replacing and appending, so it
     * must be set before each request.
     */
    private int page = 1;
    private int pagenum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tuijian);
        userId = MyApplication.getSharedPref().getInt("user_id", -1);
        extendListPresonter = new ExtendListPresonter();
        extendListPresonter.setExtendListListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_tuijian = (PullableListView) findViewById(R.id.lv_tuijian);
        adapter = new TuijianAdapter();
        lv_tuijian.setAdapter(adapter);
        lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewTuijianActivity.this, TuijianrenActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getUser_nicename());
                startActivity(intent);
            }
        });
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                // Resetting page to 1 first makes ExtendList clear the old rows before it adds the
                // fresh ones.
                extendListPresonter.ExtendList(userId + "", page, pagenum);
                // The pull indicator is closed right away with SUCCEED, without waiting for the
                // response.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before the request. If that page comes back failed or without data,
                // ExtendList steps it back; for example, a failing page 3 leaves page at 2.
                page++;
                extendListPresonter.ExtendList(userId + "", page, pagenum);
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
        extendListPresonter.ExtendList(userId + "", page, pagenum);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void ExtendList(ExtendListBean bean) {
        // A state other than 1, or null data, leaves the rows untouched; only the page counter may
        // change.
        if (bean.getState() == 1 && bean.getData() != null) {
            if (page == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        } else if (page > 1) {
            // Undoes the increment from onLoadMore, for example from 3 back to 2, so the next
            // load-more retries page 3. Page 1 is never lowered.
            page--;
        }
    }

    @Override
    public void ExtendOrderList(ExtendOrderListBean bean) {
    }

    /**
     * Reads the activity's list directly, so whoever changes that list must call
     * notifyDataSetChanged afterwards.
     */
    class TuijianAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused. Every field is rewritten below, so no text
                // from the previous row carries over.
                convertView = View.inflate(NewTuijianActivity.this, R.layout.new_tuijian_item, null);
            }
            ExtendListBean.DataBean item = list.get(position);
            String name = item.getUser_nicename();
            // 手机号中间四位打码
            if (Tools.isMobileNO(name)) {
                // Keeps the first three characters and everything from index 7 on; for example,
                // 13800001111 becomes 138****1111.
                name = name.substring(0, 3) + "****" + name.substring(7);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreate_time());
            ((TextView) convertView.findViewById(R.id.tv_order)).setText("订单数：" + item.getOrder_count());
            return convertView;
        }
    }
}
