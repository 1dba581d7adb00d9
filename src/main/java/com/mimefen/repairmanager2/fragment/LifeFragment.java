/*
 * Shows a row of article type tabs above a pull-to-refresh article list, requesting both through
 * ArticleTypePresonter and receiving them through the ArticleListener callbacks. onCreateView
 * seeds the tab list with a built-in tab of id "0", sets up the adapters and asks for the types;
 * when they arrive, the list for type_id and page is requested. Tab clicks, pull-down and
 * load-more all change type_id or page and then call getArticleList, whose callback replaces the
 * list on page 1 and appends otherwise. articleListData is shared with LifeAdapter, so each change
 * is followed by notifyDataSetChanged.
 */
package com.mimefen.repairmanager2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.ArticleByKeywordsActivity;
import com.mimefen.repairmanager2.activity.ArticleCollectionActivity;
import com.mimefen.repairmanager2.activity.ArticleDetailsActivity;
import com.mimefen.repairmanager2.adapter.ArticleTypeAdapter;
import com.mimefen.repairmanager2.adapter.LifeAdapter;
import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ArticleTypePresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleListener;
import com.mimefen.repairmanager2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends Fragment implements View.OnClickListener, ArticleListener, LifeAdapter.OnViewClickListener {
    public static final String TAG = "LifeFragment";
    private List<ArticleType.DataBean> articleTypeData = new ArrayList<>();
    private List<ArticleList.DataBean> articleListData = new ArrayList<>();
    private ArticleTypeAdapter ArticleTypeAdapter;
    private LifeAdapter LifeAdapter;
    private ArticleTypePresonter ArticleTypePresonter;
    /**
     * Starts at 0, matching the built-in first tab's id, so the first list request loads that tab.
     */
    private int type_id = 0;
    /**
     * One-based page of the current request; page 1 replaces the list, and higher pages append to
     * it.
     */
    private int page = 1;
    private ImageView iv_search;
    private ImageView iv_favorites;
    private HorizontalListView gv_title;
    private LinearLayout ll_not_life;
    private PullToRefreshLayout refresh_view_life;
    private PullableListView lv_life;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life, container, false);
        initdata();
        initView(view);
        return view;
    }

    private void initdata() {
        // Clears before seeding so a recreated view keeps no old seed or old server types; server
        // types are appended after this seed.
        articleTypeData.clear();
        ArticleType.DataBean dataBean = new ArticleType.DataBean();
        dataBean.setType_name("热门帖子");
        dataBean.setId("0");
        dataBean.setCover("");
        articleTypeData.add(dataBean);
    }

    private void initView(View view) {
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_favorites = (ImageView) view.findViewById(R.id.iv_favorites);
        gv_title = (HorizontalListView) view.findViewById(R.id.gv_title);
        ll_not_life = (LinearLayout) view.findViewById(R.id.ll_not_life);
        refresh_view_life = (PullToRefreshLayout) view.findViewById(R.id.refresh_view_life);
        lv_life = (PullableListView) view.findViewById(R.id.lv_life);
        // The adapter holds the same list object, so it sees later clears and additions once
        // notified.
        LifeAdapter = new LifeAdapter(getActivity(), articleListData);
        LifeAdapter.setOnViewClickListener(this);
        lv_life.setAdapter(LifeAdapter);
        gv_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleTypeAdapter.setFlag(position);
                ArticleTypeAdapter.notifyDataSetChanged();
                // Tab ids arrive as strings and are parsed here, as the seeded "0" is.
                type_id = Integer.parseInt(articleTypeData.get(position).getId());
                LifeAdapter.setType_id(type_id);
                // Resets paging and empties the list right away so the previous tab's articles
                // disappear before the new ones arrive.
                page = 1;
                articleListData.clear();
                LifeAdapter.notifyDataSetChanged();
                getArticleList();
            }
        });
        // The listener must be set before getArticleType so the presenter's reply reaches this
        // fragment.
        ArticleTypePresonter = new ArticleTypePresonter();
        ArticleTypePresonter.setArticleListener(this);
        getArticleType();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because onCreateView has already assigned these views.
        iv_search.setOnClickListener(this);
        iv_favorites.setOnClickListener(this);
        lv_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                // Passes the clicked item's id and url to the details screen.
                intent.putExtra("id", articleListData.get(position).getId());
                intent.putExtra("url", articleListData.get(position).getUrl());
                startActivity(intent);
            }
        });
        refresh_view_life.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a 500 ms delay, reloads page 1 of the current type; the refresh is
                // reported as succeeded right after the request is sent, before its reply arrives.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getArticleList();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page, whose reply is appended to the list.
                        page++;
                        getArticleList();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), ArticleByKeywordsActivity.class));
                break;
            case R.id.iv_favorites:
                startActivity(new Intent(getActivity(), ArticleCollectionActivity.class));
                break;
        }
    }

    private void getArticleType() {
        ArticleTypePresonter.getArticleType();
    }

    @Override
    public void getArticleType(ArticleType data) {
        // Only status "1" is handled; any other status leaves the tabs and the list unchanged.
        switch (data.getStatus()) {
            case "1":
                // Server types go after the seeded tab, so tab position 0 stays the built-in tab.
                articleTypeData.addAll(data.getData());
                // gv_title gets an adapter, and so items to click, only once this reply arrives.
                ArticleTypeAdapter = new ArticleTypeAdapter(articleTypeData, getActivity());
                gv_title.setAdapter(ArticleTypeAdapter);
                getArticleList();
                break;
        }
    }

    private void getArticleList() {
        ArticleTypePresonter.getArticleList(type_id, page);
    }

    @Override
    public void getArticleList(ArticleList data) {
        switch (data.getStatus()) {
            case "1":
                // Page 1 replaces the list, as after a refresh or tab change; later pages append.
                if (page == 1) {
                    articleListData.clear();
                }
                articleListData.addAll(data.getData());

                // Shows the empty placeholder instead of the list when nothing has been loaded in
                // total.
                if (articleListData.size() > 0) {
                    ll_not_life.setVisibility(View.GONE);
                    refresh_view_life.setVisibility(View.VISIBLE);
                } else {
                    ll_not_life.setVisibility(View.VISIBLE);
                    refresh_view_life.setVisibility(View.GONE);
                }
                LifeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void PlayVideo(int position) {
        // Clears every item's play mark and then marks only position, so at most one item plays at
        // a time; position must be a valid index into articleListData.
        for (int i = 0; i < articleListData.size(); i++) {
            articleListData.get(i).setPlay(false);
        }
        articleListData.get(position).setPlay(true);
        LifeAdapter.notifyDataSetChanged();
    }
}
