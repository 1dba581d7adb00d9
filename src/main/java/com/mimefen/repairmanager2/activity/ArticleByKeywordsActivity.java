/*
 * Searches articles by a typed keyword and lists the paged results, opening an article's detail
 * screen when a row is tapped. A search starts only from the keyboard's search action, which
 * stores the query, resets `page` to 1 and sends it through `ArticleByKeywordsPresonter`. The
 * answer comes back through `getArticleByKeywords(ArticleByKeywords)`, which replaces the rows on
 * page 1 and appends them on later pages. Load-more reuses the stored query with the next page,
 * while pull-down only closes the refresh indicator. The `page` and `keywords` fields are shared
 * by the search box, the load-more gesture and the callback.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ArticleByKeywordsAdapter;
import com.mimefen.repairmanager2.bean.ArticleByKeywords;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ArticleByKeywordsPresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleByKeywordsListener;
import com.mimefen.repairmanager2.util.ToolUitls;

import java.util.ArrayList;
import java.util.List;

public class ArticleByKeywordsActivity extends BaseActivity implements View.OnClickListener, ArticleByKeywordsListener {
    private EditText edit_search_activity;
    private TextView tv_lable;
    private LinearLayout ll_not_search;
    private PullToRefreshLayout refresh_view_search;
    private PullableListView lv_search;
    private ImageView img_qingkong_search_activity;
    private ArticleByKeywordsAdapter ArticleByKeywordsAdapter;
    private ArticleByKeywordsPresonter ArticleByKeywordsPresonter;
    /**
     * Shared with `ArticleByKeywordsAdapter` and changed only in place, so the adapter sees each
     * clear and append after `notifyDataSetChanged`.
     */
    private List<ArticleByKeywords.DataBean> articleByKeywordstData = new ArrayList<>();
    private int page = 1;
    /**
     * Last submitted query; it stays empty until the first search action and is what load-more
     * sends, whatever the box now shows.
     */
    private String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_by_keywords);
        initView();
    }

    private void initView() {
        edit_search_activity = (EditText) findViewById(R.id.edit_search_activity);
        edit_search_activity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a request; resetting `page` to 1 makes the
                // callback clear the old results instead of appending to them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString();
                    page = 1;
                    getArticleByKeywords();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        img_qingkong_search_activity = (ImageView) findViewById(R.id.img_qingkong_search_activity);
        img_qingkong_search_activity.setOnClickListener(this);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        tv_lable.setOnClickListener(this);
        ll_not_search = (LinearLayout) findViewById(R.id.ll_not_search);
        refresh_view_search = (PullToRefreshLayout) findViewById(R.id.refresh_view_search);
        lv_search = (PullableListView) findViewById(R.id.lv_search);
        ArticleByKeywordsAdapter = new ArticleByKeywordsAdapter(this, articleByKeywordstData);
        lv_search.setAdapter(ArticleByKeywordsAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ArticleByKeywordsActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("id", articleByKeywordstData.get(position).getId());
                intent.putExtra("url", articleByKeywordstData.get(position).getUrl());
                startActivity(intent);
            }
        });
        // Pull-down sends no request here; after 500 ms it only marks the refresh finished, and
        // the current rows stay as they are.
        refresh_view_search.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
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
                        // Example: after a search for "pump" shows page 1, load-more asks for
                        // "pump", page 2; if that page fails, the callback sets `page` back to 1.
                        page++;
                        getArticleByKeywords();
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        // The presenter is created last, which works because no request can be sent until the user
        // triggers a search after `initView` has returned.
        ArticleByKeywordsPresonter = new ArticleByKeywordsPresonter();
        ArticleByKeywordsPresonter.setArticleByKeywordsListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_qingkong_search_activity:
                // Only the text box is emptied; `keywords` still holds the previous query, so
                // load-more keeps paging that query.
                edit_search_activity.setText("");
                break;
            case R.id.tv_lable:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key, so the default back handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This no-argument overload sends the request; the overload that takes an `ArticleByKeywords`
     * is the presenter's callback.
     */
    private void getArticleByKeywords() {
        ArticleByKeywordsPresonter.getArticleByKeywords(keywords, page);
    }

    @Override
    public void getArticleByKeywords(ArticleByKeywords keywords) {
        // Status "1" means data: page 1 first drops the previous search's rows, and the empty view
        // is chosen from the total row count after the append.
        switch (keywords.getStatus()) {
            case "1":
                if (page == 1) {
                    articleByKeywordstData.clear();
                }
                articleByKeywordstData.addAll(keywords.getData());
                if (articleByKeywordstData.size() > 0) {
                    ll_not_search.setVisibility(View.GONE);
                    refresh_view_search.setVisibility(View.VISIBLE);
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                ArticleByKeywordsAdapter.notifyDataSetChanged();
                break;
            default:
                ToolUitls.toast(this, "暂无更多数据");
                // A non-"1" status on a later page keeps the rows and steps `page` back so the
                // same page can be asked for again; on page 1 it shows the empty view instead.
                if (page > 1) {
                    page--;
                } else {
                    ll_not_search.setVisibility(View.VISIBLE);
                    refresh_view_search.setVisibility(View.GONE);
                }
                break;
        }
    }
}
