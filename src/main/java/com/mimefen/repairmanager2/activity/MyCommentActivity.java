/*
 * Lists the user's evaluations in pages of 15, under one of two types chosen by radio buttons.
 * Every request goes through CommentPresonter with the user id, page, type and page size. The
 * result comes back through the CommentListener callback getCommentList, which appends the data to
 * commentList, the list given to CommentAdapter. Switching type or pulling down clears the list
 * and restarts at page 1, and pulling up asks for the next page. Tapping an entry opens an order
 * screen chosen by the entry's type.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.CommentAdapter;
import com.mimefen.repairmanager2.bean.CommentInfoBean;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.CommentPresonter;
import com.mimefen.repairmanager2.mvp_view.CommentListener;
import com.mimefen.repairmanager2.util.SetActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 */
public class MyCommentActivity extends BaseActivity implements CommentListener{
    private SharedPreferences sp;
    /**
     * Read from preferences; the value is -1 when no user is stored, and it is still sent as "-1".
     */
    private int userId;

    private RadioButton rb0,rb1;
    private TextView tv_tips;
    private PullToRefreshLayout ptrl_comment;
    private PullableListView plv_comment;
    private CommentAdapter commentAdapter;

    /**
     * Number of the next page to request; it is reset to 1 whenever the list is cleared.
     */
    private int page=1;
    private int pageNum=15;
    /**
     * 1 for the rb0 tab and 2 for rb1; sent to the presenter as text.
     */
    private int type=1;
    private String strtype="1";
    /**
     * Passed to CommentAdapter; each change here is followed by notifyDataSetChanged so the list
     * redraws.
     */
    private List<CommentInfoBean.DataBean> commentList = new ArrayList<>();

    private CommentPresonter commentPresonter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        MyApplication.getInstance().addActivities(this);
        sp = MyApplication.getSharedPref();
        userId = sp.getInt("user_id", -1);
        commentPresonter = new CommentPresonter();
        // The listener is registered before the first request, so the response has a receiver.
        commentPresonter.setCommentListener(this);

        initTitleBar();
        initListview();
        commentPresonter.getCommentList(userId+"",page,type+"",pageNum);
    }

    private void initTitleBar() {
        SetActionBar.initActionBar(this);
        SetActionBar.setViewShow(0, 1, 1, 0, 0);
        SetActionBar.setViewContent(null, R.mipmap.back2,"我的评价", null, 0);

        tv_tips= (TextView) findViewById(R.id.tv_tips);
    }

    private void initListview() {
        rb0= (RadioButton) findViewById(R.id.rb0);
        rb0.setOnClickListener(this);
        rb1= (RadioButton) findViewById(R.id.rb1);
        rb1.setOnClickListener(this);
        ptrl_comment= (PullToRefreshLayout) findViewById(R.id.ptrl_comment);
        ptrl_comment.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The work runs 500 ms later on the layout's handler; the refresh is marked
                // finished right after the request is sent, not when data arrives.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        // Clearing before the request stops page 1 results from being appended
                        // after the old rows.
                        commentList.clear();
                        commentAdapter.notifyDataSetChanged();
                        commentPresonter.getCommentList(userId+"",page,type+"",pageNum);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is advanced before the request; for example, after page 1 a pull-up
                        // asks for page 2 and its rows are appended.
                        page++;
                        commentPresonter.getCommentList(userId+"",page,type+"",pageNum);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        plv_comment= (PullableListView) findViewById(R.id.plv_comment);
        commentAdapter=new CommentAdapter(this,commentList);
        commentAdapter.setOnViewClickListener(new CommentAdapter.OnViewClickListener() {
            @Override
            public void info(int position) {
                // Types "1" and "4" pass the order id as a String under "OrderId". Type "2" parses
                // it to an int under "orderId" with status 7. Type "3" opens AfterOrderActivity,
                // and other types do nothing.
                switch (commentList.get(position).getType()){
                    case "1":
                    case "4":
                        Intent intent=new Intent(MyCommentActivity.this,ShangHuOrderActivity.class);
                        intent.putExtra("OrderId",commentList.get(position).getOrder_id());
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent2=new Intent(MyCommentActivity.this,OrderDetailActivity.class);
                        // parseInt throws NumberFormatException if the order id is not a plain
                        // integer.
                        intent2.putExtra("orderId",Integer.parseInt(commentList.get(position).getOrder_id()));
                        intent2.putExtra("status",7);
                        startActivity(intent2);
                        break;
                    case "3":

                        Intent intent1=new Intent(MyCommentActivity.this,AfterOrderActivity.class);
                        intent1.putExtra("OrderId",commentList.get(position).getOrder_id());
                        startActivity(intent1);
                        break;
                }



            }
        });
        plv_comment.setAdapter(commentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb0:
                // A tab switch sets the new type, returns to page 1 and empties the list before
                // fetching.
                type=1;
                page=1;
                commentList.clear();
                commentAdapter.notifyDataSetChanged();

                commentPresonter.getCommentList(userId+"",page,type+"",pageNum);
                break;
            case R.id.rb1:
                type=2;
                page=1;
                commentList.clear();
                commentAdapter.notifyDataSetChanged();

                commentPresonter.getCommentList(userId+"",page,type+"",pageNum);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getCommentList(CommentInfoBean commentInfoBean) {


        // State "1" appends the returned page. State "2" adds nothing but still updates the
        // empty-tips visibility, and other states leave the screen unchanged.
        switch (commentInfoBean.getState()){
            case "1":
                commentList.addAll(commentInfoBean.getData());
                commentAdapter.notifyDataSetChanged();

                // An empty list shows tv_tips in place of the pull-to-refresh layout.
                if (commentList.size()==0){
                    tv_tips.setVisibility(View.VISIBLE);
                    ptrl_comment.setVisibility(View.GONE);

                }else {
                    tv_tips.setVisibility(View.GONE);
                    ptrl_comment.setVisibility(View.VISIBLE);
                }

                break;
            case "2":
                if (commentList.size()==0){
                    tv_tips.setVisibility(View.VISIBLE);
                    ptrl_comment.setVisibility(View.GONE);

                }else {
                    tv_tips.setVisibility(View.GONE);
                    ptrl_comment.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }
}
