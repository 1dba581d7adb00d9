/*
 * Shows one referred person's details and their orders as a paged list. onCreate reads user_id
 * from shared preferences and the id and name extras, registers this activity on an
 * ExtendListPresonter and asks for page 1 of pagenum rows. ExtendOrderList receives each reply,
 * appends its orders to the list the adapter shows and fills the header texts. Pull-to-refresh
 * clears the list and asks for page 1 again; load-more asks for the next page.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.TuijianrenAdapter;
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
 * 推荐人详情
 */
public class TuijianrenActivity extends BaseActivity implements ExtendListListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_order;
    private TextView tv_money;
    private PullToRefreshLayout refresh_view_work;
    private PullableListView listView_work;
    /**
     * Orders of every loaded page. The adapter reads this same list, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<ExtendOrderListBean.DataBean.order> order = new ArrayList<>();
    private TuijianrenAdapter TuijianrenAdapter;
    private String id;
    private String name;
    private ExtendListPresonter ExtendListPresonter;
    private SharedPreferences sp;
    private int userId;
    private int page = 1;
    /**
     * Rows asked for per page; sent with every request and never changed.
     */
    private int pagenum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijianren);
        if (sp == null) {
            sp = MyApplication.getSharedPref();
        }
        // -1 when no user_id is stored. It is sent as a String built by concatenation, so -1
        // becomes "-1".
        userId = sp.getInt("user_id", -1);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        ExtendListPresonter = new ExtendListPresonter();
        ExtendListPresonter.setExtendListListener(this);
        ExtendListPresonter.ExtendOrderList(userId + "", id, page, pagenum);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // tv_title is cleared first, then set to the name extra, masked when Tools.isMobileNO
        // accepts it.
        tv_title.setText("");
        // The mask keeps characters 0 to 2 and everything from index 7 on, putting four asterisks
        // where indexes 3 to 6 were. An 11-character value stays 11 characters long (3 + 4 + 4).
        // substring(0, 3) and substring(7) need the value to be at least 7 characters long.
        if (Tools.isMobileNO(name)) {
            String firstContent = name.substring(0, 3);
            String substring = name.substring(7, name.length());
            String replacing = "****";
            String replacingContent = firstContent + replacing + substring;
            tv_title.setText(replacingContent);
        } else {
            tv_title.setText(name);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_money = (TextView) findViewById(R.id.tv_money);
        refresh_view_work = (PullToRefreshLayout) findViewById(R.id.refresh_view_work);
        refresh_view_work.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        // The list is emptied so page 1 is not appended twice. The adapter is
                        // notified right away so the list view stays in step with the data.
                        order.clear();
                        TuijianrenAdapter.notifyDataSetChanged();
                        ExtendListPresonter.ExtendOrderList(userId + "", id, page, pagenum);
                        // refreshFinish runs as soon as the request is sent, not when its reply
                        // arrives.
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page advances before the request. ExtendOrderList never changes page, so
                        // the next load-more asks for the page after this one whatever the reply
                        // was.
                        page++;
                        ExtendListPresonter.ExtendOrderList(userId + "", id, page, pagenum);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        listView_work = (PullableListView) findViewById(R.id.listView_work);
        TuijianrenAdapter = new TuijianrenAdapter(order, this);
        listView_work.setAdapter(TuijianrenAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void ExtendList(ExtendListBean groupBuyActivityBean) {

    }

    @Override
    public void ExtendOrderList(ExtendOrderListBean groupBuyActivityBean) {
        switch (groupBuyActivityBean.getState()) {
            case 1:
                order.addAll(groupBuyActivityBean.getData().getOrder());
                TuijianrenAdapter.notifyDataSetChanged();
                if (Tools.isMobileNO(groupBuyActivityBean.getData().getUser_nicename())) {
                    String firstContent = groupBuyActivityBean.getData().getUser_nicename().substring(0, 3);
                    String substring = groupBuyActivityBean.getData().getUser_nicename().substring(7, groupBuyActivityBean.getData().getUser_nicename().length());
                    String replacing = "****";
                    String replacingContent = firstContent + replacing + substring;
                    tv_name.setText(replacingContent);
                } else {
                    tv_name.setText(groupBuyActivityBean.getData().getUser_nicename());
                }

                // The order count, total money and creation time go to setText as returned, with
                // no formatting.
                tv_order.setText(groupBuyActivityBean.getData().getOrder_count());
                tv_money.setText(groupBuyActivityBean.getData().getTotal_money());
                tv_time.setText(groupBuyActivityBean.getData().getCreate_time());
                break;
            default:
                break;
        }
    }
}
