/*
 * Shows a paged list of income records for the stored user, with two tabs choosing record type 1
 * or 2. Each request goes through IncomeListPresonter with the current userId, page and type.
 * Answers come back to IncomeInfo, which appends rows to the list the adapter shows and switches
 * between the list and the empty view. Tab clicks and pull-down refresh reset page to 1 and clear
 * the list before asking again, while pull-up loading increments page and appends.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.IncomeListAdapter;
import com.mimefen.repairmanager2.bean.InclomList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.IncomeListPresonter;

import java.util.ArrayList;
import java.util.List;

public class JiluActivity extends BaseActivity implements IncomeListPresonter.InclomListListener {
    private SharedPreferences sp;
    private int userId;
    private RadioButton rb0, rb1;
    private PullToRefreshLayout ptrl_yue;
    private PullableListView pl_yue;
    private IncomeListAdapter IncomeListAdapter;
    /**
     * InclomList names both this field and the bean type; in an expression such as
     * InclomList.addAll, Java resolves the name to the field.
     */
    private List<InclomList.DataBean> InclomList = new ArrayList<>();
    private int page = 1;
    private int type = 1;
    private LinearLayout ll_kong;
    private IncomeListPresonter IncomeListPresonter;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jilu);
        sp = MyApplication.getSharedPref();
        // Falls back to -1 when no user id has been stored.
        userId = sp.getInt("user_id", -1);//user_id
        //获取类别
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing; the tabs use 1 (rb0) and 2 (rb1).
        type = intent.getIntExtra("type", 1);
        IncomeListPresonter = new IncomeListPresonter();
        IncomeListPresonter.setInclomListListener(this);
        initview();
        // Sent only after initview, so the adapter and ll_kong already exist when IncomeInfo
        // handles the reply.
        IncomeListPresonter.IncomeList(userId, page, type);
    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        // Passing this works because BaseActivity is a click listener; clicks end up in onClick
        // below.
        img_back.setOnClickListener(this);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb0.setOnClickListener(this);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb1.setOnClickListener(this);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        ptrl_yue = (PullToRefreshLayout) findViewById(R.id.ptrl_yue);
        pl_yue = (PullableListView) findViewById(R.id.pl_yue);
        // The adapter wraps this same list object, so the handlers change InclomList in place and
        // call notifyDataSetChanged rather than assigning a new list.
        IncomeListAdapter = new IncomeListAdapter(InclomList, this);
        pl_yue.setAdapter(IncomeListAdapter);

        // 设置下拉刷新监听
        ptrl_yue.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        //获取最新数据步骤
                        page = 1;
                        InclomList.clear();
                        IncomeListAdapter.notifyDataSetChanged();
                        IncomeListPresonter.IncomeList(userId, page, type);
                        // The widget is told the refresh finished right after the request is sent,
                        // not when IncomeInfo runs.
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 上拉加载操作
                pullToRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        //获取下一页数据
                        page++;
                        IncomeListPresonter.IncomeList(userId, page, type);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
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
                // Switching tabs resets page and empties the list so rows of the old type do not
                // mix with the new type.
                type = 1;
                page = 1;
                InclomList.clear();
                IncomeListAdapter.notifyDataSetChanged();
                IncomeListPresonter.IncomeList(userId, page, type);
                break;
            case R.id.rb1:
                type = 2;
                page = 1;
                InclomList.clear();
                IncomeListAdapter.notifyDataSetChanged();
                IncomeListPresonter.IncomeList(userId, page, type);
                break;
        }
    }

    @Override
    public void IncomeInfo(InclomList data) {
        // Status is compared as a string; only "1" is handled, and any other status leaves the
        // list and views as they were.
        switch (data.getStatus()) {
            case "1":
                InclomList.addAll(data.getData());
                IncomeListAdapter.notifyDataSetChanged();
                // The check uses the whole accumulated list. For example, an empty page 2 after a
                // page 1 with rows keeps the list visible.
                if (InclomList.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    ptrl_yue.setVisibility(View.VISIBLE);
                } else {
                    ll_kong.setVisibility(View.VISIBLE);
                    ptrl_yue.setVisibility(View.GONE);
                }
                break;
        }
    }
}
