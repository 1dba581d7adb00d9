/*
 * Shows a paged list of articles for one type id taken from the launching intent. The activity
 * registers itself as the presenter's listener and asks it for pages of articles. Each successful
 * response is appended to one shared list that the adapter displays. Pull-to-refresh clears that
 * list and restarts at page 1, while load-more requests the next page. Tapping an item opens the
 * detail screen with that article's id and url, and a placeholder replaces the list whenever no
 * articles are held.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.UStudyAdapter;
import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ArticleTypePresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleListener;

import java.util.ArrayList;
import java.util.List;

public class UStudyActivity extends BaseActivity implements ArticleListener {
    private TextView tv_title;
    private PullableListView plv_study;
    private ImageView img_back;
    private UStudyAdapter UStudyAdapter;
    private LinearLayout ll_kong;
    private PullToRefreshLayout ptrl_study;
    private ArticleTypePresonter ArticleTypePresonter;
    private int page = 1;
    private int type_id = 0;
    /**
     * The adapter is built on this same list instance, so the list is changed in place with clear
     * and addAll, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<ArticleList.DataBean> articleListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ustudy);
        // Falls back to type 0 when the extra is absent.
        type_id = getIntent().getIntExtra("type_id", 0);
        initview();

    }

    private void initview() {
        ll_kong = findViewById(R.id.ll_kong);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ptrl_study = findViewById(R.id.ptrl_study);
        plv_study = findViewById(R.id.plv_study);
        UStudyAdapter = new UStudyAdapter(this, articleListData);
        plv_study.setAdapter(UStudyAdapter);
        tv_title = findViewById(R.id.tv_title);
        plv_study.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UStudyActivity.this, ArticleDetailsActivity.class);
                // The clicked position is used directly as an index into the list that backs the
                // adapter.
                intent.putExtra("id", articleListData.get(position).getId());
                intent.putExtra("url", articleListData.get(position).getUrl());
                startActivity(intent);
            }
        });
        ptrl_study.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the list before requesting page 1 makes the next response
                        // replace the old rows instead of being appended after them. refreshFinish
                        // is reported right after the request is sent, not when the response
                        // arrives.
                        page = 1;
                        articleListData.clear();
                        UStudyAdapter.notifyDataSetChanged();
                        ArticleTypePresonter.getArticleList(type_id, page);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);


            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after the initial page 1, the first pull-up requests page
                        // 2, and getArticleList appends its rows.
                        page++;
                        ArticleTypePresonter.getArticleList(type_id, page);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);


            }
        });
        // The presenter is created and given this listener before the first request, so the
        // response can always reach getArticleList. The refresh runnables read this field later,
        // after the gesture's 500 ms delay.
        ArticleTypePresonter = new ArticleTypePresonter();
        ArticleTypePresonter.setArticleListener(this);
        ArticleTypePresonter.getArticleList(type_id, page);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only img_back is registered with this activity as its click listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getArticleType(ArticleType base) {

    }

    @Override
    public void getArticleList(ArticleList base) {
        // Only status "1" changes anything; any other status leaves the list and visibility as
        // they were.
        switch (base.getStatus()) {
            case "1":
                articleListData.addAll(base.getData());
                UStudyAdapter.notifyDataSetChanged();
                // Visibility depends on the total number of rows held, so an empty later page
                // still keeps the list shown if earlier pages had rows.
                if (articleListData.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    ptrl_study.setVisibility(View.VISIBLE);
                } else {
                    ll_kong.setVisibility(View.VISIBLE);
                    ptrl_study.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
