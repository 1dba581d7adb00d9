/*
 * Shows the notice list ten per page and opens a notice in EdituserWebActivity on tap.
 * NewMainPresonter delivers each page to onLoadBanner, which replaces the rows on page 1 and
 * appends them on later pages. The other listener callbacks are empty on this screen. The first
 * page is loaded in onResume rather than onCreate, so it is also reloaded whenever the user comes
 * back from a notice. Load-more raises the shared page counter, and onLoadBanner lowers it again
 * when a later page brings nothing.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.NocityAdapter;
import com.mimefen.repairmanager2.bean.IsOrderBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.bean.NoticeBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.NewMainPresonter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心：公告列表，点击查看详情并标记已读
 */
public class NocityActivity extends BaseActivity implements NewMainPresonter.OnMainViewListener {
    private ImageView iv_back;
    private PullToRefreshLayout refresh_view;
    private PullableListView lv_nocity;
    /**
     * NocityAdapter is given this same list instance. The code only changes it in place with clear
     * and addAll and never reassigns it.
     */
    private List<NoticeBean.DataBean> information_lists = new ArrayList<>();
    private NocityAdapter nocityAdapter;
    private NewMainPresonter mainPresonter;
    private int userId;
    /**
     * 1-based page number, shared between the request calls and onLoadBanner.
     */
    private int page = 1;
    private int pagenum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocity);
        userId = MyApplication.getSharedPref().getInt("user_id", -1);
        mainPresonter = new NewMainPresonter();
        mainPresonter.setOnMainViewListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_nocity = (PullableListView) findViewById(R.id.lv_nocity);
        nocityAdapter = new NocityAdapter(this, information_lists);
        lv_nocity.setAdapter(nocityAdapter);
        lv_nocity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NocityActivity.this, EdituserWebActivity.class);
                // The clicked position indexes information_lists directly to pick the notice's id
                // and title.
                intent.putExtra("id", information_lists.get(position).getId());
                intent.putExtra("title", information_lists.get(position).getTitle());
                startActivity(intent);
            }
        });
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadFirstPage();
                // The indicator is finished at once, before the response arrives.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before the request; onLoadBanner lowers it again if this page has no
                // data.
                page++;
                mainPresonter.getBanner(userId + "", page, pagenum);
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回后刷新已读状态
        loadFirstPage();
    }

    /**
     * Setting page to 1 before the call makes onLoadBanner clear the old rows instead of appending
     * to them.
     */
    private void loadFirstPage() {
        page = 1;
        mainPresonter.getBanner(userId + "", page, pagenum);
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
    public void onLoadBanner(NoticeBean bean) {
        // The status is compared as the string "1". Any other value, or null data, leaves the rows
        // unchanged.
        if ("1".equals(bean.getStatus()) && bean.getData() != null) {
            if (page == 1) {
                information_lists.clear();
            }
            information_lists.addAll(bean.getData());
            nocityAdapter.notifyDataSetChanged();
        } else if (page > 1) {
            // Rolls back the load-more increment so the same page is requested next time; page 1
            // is never lowered.
            page--;
        }
    }

    @Override
    public void onLoadUserInfo(UserModel userModel) {
    }

    @Override
    public void isCanorder(IsOrderBean bean) {
    }

    @Override
    public void loginOut(LoginOutBean bean) {
    }

    @Override
    public void checkLoginAnother(LoginOutBean bean) {
    }

    @Override
    public void getNotDoOrder(NotDoOrderBean bean) {
    }
}
