/*
 * Shows the worker's new orders in a vertical list and opens an order's detail on tap. onCreate
 * reads the worker id from shared preferences, wires the adapter and registers this activity with
 * GlobleController. getNewOrder then fetches the first page of new orders on every onResume and
 * whenever notifyNewOrder fires, replacing the whole list each time. Tapping a row passes that
 * order's id to OrderDetailActivity.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.MainOrderAdapter;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.receiver.GlobleController;
import com.mimefen.repairmanager2.util.BaseHttpApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新订单：推送有新抢到的订单时打开，列出师傅待处理的新订单，点击进入订单详情
 */
public class MySnapActivity extends BaseActivity implements MainOrderAdapter.OnMainItemClickListener {

    private ImageView img_back;
    private RecyclerView rv_my_snap;
    private LinearLayout ll_empty;
    private MainOrderAdapter mMainOrderAdapter;
    /**
     * Read once in onCreate and sent unchanged in every request; it is -1 when no user_id is
     * stored.
     */
    private int workerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_snap);
        workerid = MyApplication.getSharedPref().getInt("user_id", -1);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        rv_my_snap = (RecyclerView) findViewById(R.id.rv_my_snap);
        rv_my_snap.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMainOrderAdapter = new MainOrderAdapter(this);
        mMainOrderAdapter.setOnMainItemClickListener(this);
        rv_my_snap.setAdapter(mMainOrderAdapter);
        // Registers this activity as the listener whose notifyNewOrder triggers a reload.
        GlobleController.getInstance().addMyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the activity comes
        // back to the front, as well as on the first show.
        getNewOrder();
    }

    private void getNewOrder() {
        // Always asks for page 1 with 20 rows, so orders beyond the twentieth are not shown; the
        // other arguments go to the server unchanged.
        BaseHttpApi.getInstanceof().getNotDoOrder("workerorderlist", 3, workerid, 1, 20, "new_order").enqueue(new Callback<NotDoOrderBean>() {
            @Override
            public void onResponse(Call<NotDoOrderBean> call, Response<NotDoOrderBean> response) {
                NotDoOrderBean bean = response.body();
                // A missing body, a state other than 1 or null data all clear the list, so no
                // stale rows stay on screen.
                if (bean != null && bean.getState() == 1 && bean.getData() != null) {
                    mMainOrderAdapter.setList(bean.getData());
                } else {
                    mMainOrderAdapter.setList(new ArrayList<NotDoOrderBean.DataBean>());
                }
                mMainOrderAdapter.notifyDataSetChanged();
                // The empty view follows the adapter count, so it shows after the list is cleared
                // and hides once at least one order is present.
                ll_empty.setVisibility(mMainOrderAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<NotDoOrderBean> call, Throwable t) {
                // A network failure is only logged; the list and the empty view keep their
                // previous state.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(NotDoOrderBean.DataBean item) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", item.getId());
        startActivity(intent);
    }

    @Override
    public void notifyNewOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs the reload on the main thread, whichever thread calls
                // notifyNewOrder.
                getNewOrder();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only img_back finishes the activity here.
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
