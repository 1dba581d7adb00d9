/*
 * Lists the current user's saved articles with paging, and offers a manage mode in which tapped
 * rows are marked and their collection ids sent for deletion in one request. `deleteFlag` switches
 * the screen between browsing, where a tap opens the article, and selecting, where a tap toggles a
 * row's flag and its entry in `ids`. Loads go through `ArticleCollectionPresonter` using the
 * stored user id and `page`, and the results come back via
 * `getArticleCollection(ArticleCollection)`. The delete button joins `ids` into one
 * comma-separated string. On success, the deletion callback reloads page 1 and leaves manage mode.
 * The rows, `ids`, the page and the mode flag are all shared between the click handlers and the
 * two callbacks.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ArticleCollectionAdapter;
import com.mimefen.repairmanager2.bean.ArticleCollection;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ArticleCollectionPresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleCollectionListener;
import com.mimefen.repairmanager2.util.ToolUitls;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectionActivity extends BaseActivity implements View.OnClickListener, ArticleCollectionListener {
    /**
     * True means browse mode and false means selection mode; the label toggles it, and a
     * successful delete sets it back to true.
     */
    private boolean deleteFlag = true;
    private ImageView iv_back;
    private Button bt_delete;
    private PullToRefreshLayout refresh_view_collection;
    private PullableListView lv_collection;
    private LinearLayout ll_not_life;
    private TextView tv_lable;
    private ArticleCollectionAdapter ArticleCollectionAdapter;
    private int page = 1;
    private ArticleCollectionPresonter ArticleCollectionPresonter;
    /**
     * User id read once in `onCreate`, -1 when none is stored, and sent as a string on every load.
     */
    private int id;
    /**
     * Collection ids of the marked rows, in the order they were tapped; it is cleared on leaving
     * manage mode, on a page-1 load and after a delete.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private List<ArticleCollection.DataBean> articleCollectionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_collection);
        id = MyApplication.getSharedPref().getInt("user_id", -1);
        initView();
    }

    private void initView() {
        ll_not_life = (LinearLayout) findViewById(R.id.ll_not_life);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        tv_lable.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(this);
        refresh_view_collection = (PullToRefreshLayout) findViewById(R.id.refresh_view_collection);
        lv_collection = (PullableListView) findViewById(R.id.lv_collection);
        lv_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Browse mode opens the article; selection mode toggles the row's flag and keeps
                // `ids` in step with the flags so the delete request matches the rows shown as
                // marked.
                if (deleteFlag) {
                    Intent intent = new Intent(ArticleCollectionActivity.this, ArticleDetailsActivity.class);
                    intent.putExtra("id", articleCollectionData.get(position).getId());
                    intent.putExtra("url", articleCollectionData.get(position).getUrl());
                    startActivity(intent);
                } else {
                    if (articleCollectionData.get(position).isFlag()) {
                        articleCollectionData.get(position).setFlag(false);
                        // `ids` holds strings, so this removes by value rather than by index,
                        // dropping the first equal entry.
                        ids.remove(articleCollectionData.get(position).getCollection_id());
                        ArticleCollectionAdapter.notifyDataSetChanged();
                    } else {
                        articleCollectionData.get(position).setFlag(true);
                        ids.add(articleCollectionData.get(position).getCollection_id());
                        ArticleCollectionAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Refresh reloads page 1, and the callback then replaces the rows and empties `ids`, which
        // discards any selection made so far.
        refresh_view_collection.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getArticleCollection();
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
                        page++;
                        getArticleCollection();
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        // The adapter must exist before the first load below, because the callback calls
        // `notifyDataSetChanged` on it.
        ArticleCollectionAdapter = new ArticleCollectionAdapter(this, articleCollectionData);
        lv_collection.setAdapter(ArticleCollectionAdapter);
        ArticleCollectionPresonter = new ArticleCollectionPresonter();
        ArticleCollectionPresonter.setArticleCollectionListener(this);
        getArticleCollection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_delete:
                // With nothing marked, the delete button does nothing and sends no request.
                if (ids.size() > 0) {
                    articleCollectionDel();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_lable:
                // The label switches modes only while there are rows; with an empty list it hides
                // itself instead.
                if (articleCollectionData.size() > 0) {
                    if (deleteFlag) {
                        deleteFlag = false;
                        tv_lable.setText("取消");
                        bt_delete.setVisibility(View.VISIBLE);
                        ArticleCollectionAdapter.setFlag(true);
                        ArticleCollectionAdapter.notifyDataSetChanged();
                    } else {
                        deleteFlag = true;
                        tv_lable.setText("管理");
                        bt_delete.setVisibility(View.GONE);
                        ArticleCollectionAdapter.setFlag(false);
                        // Leaving manage mode clears every row's flag and `ids`, so the next
                        // selection starts empty.
                        for (int i = 0; i < articleCollectionData.size(); i++) {
                            articleCollectionData.get(i).setFlag(false);
                        }
                        ids.clear();
                        ArticleCollectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    tv_lable.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user id as a string together with the current page; the answer arrives in the
     * `ArticleCollection` callback overload.
     */
    private void getArticleCollection() {
        ArticleCollectionPresonter.getArticleCollection(id + "", page);
    }

    @Override
    public void getArticleCollection(ArticleCollection life) {
        // Same paging rule as the search screen: page 1 replaces the rows and later pages append.
        // Any other status hides the list on page 1; on a later page it keeps the rows and steps
        // page back.
        switch (life.getStatus()) {
            case "1":
                if (page == 1) {
                    articleCollectionData.clear();
                    ids.clear();
                }
                articleCollectionData.addAll(life.getData());
                if (articleCollectionData.size() > 0) {
                    ll_not_life.setVisibility(View.GONE);
                    refresh_view_collection.setVisibility(View.VISIBLE);
                } else {
                    ll_not_life.setVisibility(View.VISIBLE);
                    refresh_view_collection.setVisibility(View.GONE);
                }
                ArticleCollectionAdapter.notifyDataSetChanged();
                break;
            default:
                ToolUitls.toast(this, "暂无更多数据");
                if (page > 1) {
                    page--;
                } else {
                    ll_not_life.setVisibility(View.VISIBLE);
                    refresh_view_collection.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void articleCollectionDel() {
        // Example: if `ids` holds "12" and " 7", the joined string is "12,7", with each id trimmed
        // and a comma only between entries.
        String[] split = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            split[i] = ids.get(i);
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                s.append(split[i].trim());
            } else {
                s.append(split[i].trim() + ",");
            }
        }
        ArticleCollectionPresonter.articleCollectionDel(s.toString());
    }

    @Override
    public void articleCollectionDel(PublicBean2 sTitle) {
        // Only status "1" is handled; any other status leaves the selection and manage mode as
        // they were, with no message.
        switch (sTitle.getStatus()) {
            case "1":
                // Resetting to page 1 makes the reload replace the list, so deleted rows disappear
                // instead of being appended again.
                page = 1;
                getArticleCollection();
                deleteFlag = true;
                tv_lable.setText("管理");
                bt_delete.setVisibility(View.GONE);
                ids.clear();
                ArticleCollectionAdapter.setFlag(false);
                Toast.makeText(ArticleCollectionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
