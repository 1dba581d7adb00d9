/*
 * Shows the signed-in worker's paged exam list in a pull-to-refresh list and opens either the exam
 * or its score screen depending on each row's status. `onCreate` wires `ExamPresenter` to this
 * activity as its listener and reads the worker id before `initView` asks for page 1. Pull-down,
 * load-more and the first load all call `ExamPresenter.ExamList`, and the answer comes back
 * through the `ExamList(ExamList)` callback. That callback appends rows to the list the adapter
 * shares, so only the refresh path empties the list first. The `page` field is shared by both
 * gestures and by the callback, which rolls it back when a request fails.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.AnswerAdapter;
import com.mimefen.repairmanager2.bean.ExamList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ExamPresenter;
import com.mimefen.repairmanager2.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity implements ExamPresenter.ExamListener{
    private ImageView img_back;
    private PullToRefreshLayout ptrl_answer;
    private PullableListView plv_answer;
    private AnswerAdapter AnswerAdapter;
    private LinearLayout ll_kong;
    /**
     * The same list object is handed to `AnswerAdapter` and is only mutated in place, so
     * `notifyDataSetChanged` is enough to redraw it; replacing the reference would detach the
     * adapter.
     */
    private List<ExamList.DataBean> ExamList = new ArrayList<>();
    /**
     * 1-based page number sent as a string: refresh sets it to 1, load-more adds one, and a failed
     * answer for a later page subtracts one.
     */
    private int page = 1;
    private ExamPresenter ExamPresenter;
    private SharedPreferences sp;
    private int workerid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        MyApplication.getInstance().addActivities(this);
        ExamPresenter = new ExamPresenter();
        ExamPresenter.setExamListener(this);
        sp = MyApplication.getSharedPref();
        // Falls back to -1 when no `user_id` is stored, and that value is still sent with every
        // request.
        workerid = sp.getInt("user_id", -1);
        initView();
    }
    private void initView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        ll_kong = (LinearLayout)findViewById(R.id.ll_kong);
        // Clicks on the back image are routed to this activity's `onClick`, which finishes the
        // screen.
        img_back.setOnClickListener(this);
        ptrl_answer = (PullToRefreshLayout)findViewById(R.id.ptrl_answer);
        plv_answer = (PullableListView)findViewById(R.id.plv_answer);
        AnswerAdapter = new AnswerAdapter(this,ExamList);
        plv_answer.setAdapter(AnswerAdapter);
        ptrl_answer.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are emptied before the request because the callback only
                        // appends; without the clear, a refresh would stack page 1 under the old
                        // rows.
                        page = 1;
                        ExamList.clear();
                        AnswerAdapter.notifyDataSetChanged();
                        ExamPresenter.ExamList(page+"",workerid+"");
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
                        // Moves to the next page before asking; the callback appends the result
                        // and undoes the increment if the server reports failure.
                        page++;
                        ExamPresenter.ExamList(page+"",workerid+"");
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        // The first load uses page 1 with an empty list, so the callback's append yields exactly
        // the first page.
        ExamPresenter.ExamList(page+"",workerid+"");
        plv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status "1" opens the exam with its id and question count, and "4" opens the
                // score screen with the id only; rows with any other status ignore the tap.
                if (ExamList.get(position).getStatus().equals("1")) {
                    Intent intent = new Intent(AnswerActivity.this, ExamActivity.class);
                    intent.putExtra("exam_id", ExamList.get(position).getId());
                    intent.putExtra("question_num", ExamList.get(position).getQuestion_num());
                    startActivity(intent);
                } else if (ExamList.get(position).getStatus().equals("4")) {
                    Intent intent = new Intent(AnswerActivity.this, ScoreActivity.class);
                    intent.putExtra("exam_id", ExamList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
    //考试列表回调
    @Override
    public void ExamList(ExamList examList) {
        // On state 1 the rows are appended and the empty view is swapped with the list according
        // to the total row count, not the size of this page.
        if (examList.getState()==1){
            ExamList.addAll(examList.getData());
            AnswerAdapter.notifyDataSetChanged();
            if (ExamList.size() > 0) {
                ll_kong.setVisibility(View.GONE);
                ptrl_answer.setVisibility(View.VISIBLE);
            } else {
                ll_kong.setVisibility(View.VISIBLE);
                ptrl_answer.setVisibility(View.GONE);
            }
        }else{
            // Example: if the request for page 3 fails, `page` goes back to 2, so the next
            // load-more asks for 3 again; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            Tools.toast(this,examList.getState_msg());
        }
    }
}
