/*
 * Shows the comment list of one article, identified by the "id" intent extra, and lets the
 * signed-in user post a new comment. ArticleCommentsPresonter returns pages through
 * getArticleComments(ArticleComments), and ArticleCommentSubmitPresonter returns the posting
 * result through articleCommentSubmit(ArticleCommentSubmit); this activity is the listener for
 * both. Fetched comments and newly posted ones share one list, articleCommentsData, which the
 * adapter renders directly, so every change to it is followed by notifyDataSetChanged.
 * Pull-to-refresh resets page to 1 and load-more increments it before fetching again.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ArticleCommentsAdapter;
import com.mimefen.repairmanager2.bean.ArticleCommentSubmit;
import com.mimefen.repairmanager2.bean.ArticleComments;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ArticleCommentSubmitPresonter;
import com.mimefen.repairmanager2.mvp_presonter.ArticleCommentsPresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleCommentsListener;
import com.mimefen.repairmanager2.mvp_view.ArticleCommentsSubmitListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentsActivity extends BaseActivity implements View.OnClickListener,ArticleCommentsListener, ArticleCommentsSubmitListener {

    private ImageView iv_back;
    private EditText et_pinglun;
    private Button bt_send;
    private PullToRefreshLayout refresh_view_comment;
    private PullableListView lv_comment;
    private ArticleCommentsAdapter ArticleCommentsAdapter;
    private LinearLayout ll_kong;
    private ArticleCommentsPresonter ArticleCommentsPresonter;
    private ArticleCommentSubmitPresonter ArticleCommentSubmitPresonter;
    private ArticleCommentSubmit DataBean;

    private String id = "";
    private int user_id;
    private String avatar = "";
    private String nicename = "";
    /**
     * 1-based page number sent with each fetch; the result callback clears the list only when it
     * is 1.
     */
    private int page = 1;
    /**
     * Same instance handed to the adapter in initview, so it is changed in place and never
     * reassigned.
     */
    private List<ArticleComments.DataBean> articleCommentsData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comments);

        id = getIntent().getStringExtra("id");
        SharedPreferences sharedPref = MyApplication.getSharedPref();
        // Falls back to -1 when no user is stored; that value is then sent as-is by
        // articleCommentSubmit.
        user_id = sharedPref.getInt("user_id",-1);
        avatar = sharedPref.getString("avatar","");
        nicename = sharedPref.getString("nick_name","");
        // The presenters must exist before getArticleComments uses ArticleCommentsPresonter; the
        // views and adapter are created afterwards in initview.
        initdata();
        getArticleComments();
        initview();
    }

    private void initdata() {
        ArticleCommentsPresonter = new ArticleCommentsPresonter();
        ArticleCommentsPresonter.setArticleCommentsListener(this);
        ArticleCommentSubmitPresonter = new ArticleCommentSubmitPresonter();
        ArticleCommentSubmitPresonter.setArticleCommentsSubmitListener(this);
    }

    private void initview() {
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_pinglun = (EditText) findViewById(R.id.et_pinglun);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_send.setOnClickListener(this);
        refresh_view_comment = (PullToRefreshLayout) findViewById(R.id.refresh_view_comment);
        refresh_view_comment.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the callback replace the list instead of
                        // appending to it.
                        page = 1;
                        getArticleComments();
                        // Reports success right away, without waiting for the request started
                        // above to answer.
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page, e.g. from 1 to 2, and the callback appends those
                        // items after page 1's.
                        page++;
                        getArticleComments();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        lv_comment = (PullableListView) findViewById(R.id.lv_comment);
        ArticleCommentsAdapter = new ArticleCommentsAdapter(this, articleCommentsData);
        lv_comment.setAdapter(ArticleCommentsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_send:
                articleCommentSubmit();
                break;
        }
    }

    public void getArticleComments() {
        // Appending an empty string turns a null id into the text "null".
        ArticleCommentsPresonter.getArticleComments(id + "", page);
    }

    @Override
    public void getArticleComments(ArticleComments articlecomments) {
        // Only status "1" is handled; any other status leaves the list and views unchanged.
        switch (articlecomments.getStatus()) {
            case "1":
                if (page == 1) {
                    articleCommentsData.clear();
                }
                articleCommentsData.addAll(articlecomments.getData());
                ArticleCommentsAdapter.notifyDataSetChanged();
                // With no comments at all, the refresh layout and list are hidden and the empty
                // view ll_kong is shown instead.
                if (articleCommentsData.size() > 0) {
                    refresh_view_comment.setVisibility(View.VISIBLE);
                    lv_comment.setVisibility(View.VISIBLE);
                    ll_kong.setVisibility(View.GONE);
                } else {
                    refresh_view_comment.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                    lv_comment.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void articleCommentSubmit() {
        // Sends the user id as text, the article id and the current input; the reply arrives in
        // articleCommentSubmit(ArticleCommentSubmit).
        ArticleCommentSubmitPresonter.articleCommentSubmit(user_id + "",id,et_pinglun.getText().toString());
    }

    @Override
    public void articleCommentSubmit(ArticleCommentSubmit bean) {
        switch (bean.getStatus()){
            case "1":
                DataBean = bean;
                // On success the new comment is added locally instead of being refetched: its id
                // is what the server returned in getData, the time label is fixed text, and the
                // avatar and nickname come from SharedPreferences.
                ArticleComments.DataBean dataBean = new ArticleComments.DataBean();
                dataBean.setId(DataBean.getData());
                dataBean.setAvatar(avatar);
                dataBean.setUser_nicename(nicename.substring(0)+"师傅");
                dataBean.setCreate_time("刚刚");
                // The input must be read here, before it is cleared further down.
                dataBean.setContents(et_pinglun.getText().toString());
                // Appended after whatever pages are loaded; the list is made visible in case the
                // empty view was showing.
                articleCommentsData.add(dataBean);
                ArticleCommentsAdapter.notifyDataSetChanged();
                refresh_view_comment.setVisibility(View.VISIBLE);
                lv_comment.setVisibility(View.VISIBLE);
                ll_kong.setVisibility(View.GONE);
                et_pinglun.setText("");
                et_pinglun.setHint("写写您的看法");
                break;
        }
    }
}
