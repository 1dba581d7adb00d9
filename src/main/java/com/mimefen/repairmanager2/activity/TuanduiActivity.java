/*
 * Lists team workers from a paged server query and shows three team counts above the list.
 * onCreate reads user_id from shared preferences, registers this activity as the listener of a
 * TeamIndexPresonter and asks for page 1. Replies arrive in TeamIndex, which appends the rows to
 * worker_list, the list the adapter displays. Tapping one of three header columns sets type and
 * sort, resets page to 1, clears the list and asks again. Pull-to-refresh does the same reset,
 * load-more asks for the next page, and tapping a row opens TuanduiGongrenActivity for that
 * worker.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.TuanduiAdapter;
import com.mimefen.repairmanager2.bean.TeamIndex;
import com.mimefen.repairmanager2.bean.TeamWorkerDetail;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.TeamIndexPresonter;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理
 */
public class TuanduiActivity extends BaseActivity implements TeamIndexPresonter.TeamIndexListener{

    private ImageView img_back;
    private TextView tv_tuandui;
    private TextView tv_chuqin;
    private TextView tv_qingjia;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private ImageView iv_11;
    private ImageView iv_22;
    private ImageView iv_33;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private PullableListView pl_yue;
    private PullToRefreshLayout ptrl_yue;
    /**
     * Built in initView over worker_list, so every change to that list is followed by
     * notifyDataSetChanged before the list view draws again.
     */
    private TuanduiAdapter TuanduiAdapter;
    /**
     * Page of the current query, starting at 1. It goes back to 1 whenever a column tap or a
     * refresh empties the list, up on load-more, and down on a failed reply.
     */
    private int page = 1;
    private int type = 1;//排序条件 1、2、3 对应 ll_1、ll_2、ll_3
    private int sort = 1;//1：降序  2：升序
    /**
     * Read once in onCreate; -1 when the preferences hold no user_id, and sent to the server as it
     * is.
     */
    private int userId;
    private SharedPreferences sp;
    private TeamIndexPresonter TeamIndexPresonter;
    /**
     * Rows of every loaded page, in order. The adapter reads this same list, and replies only
     * append to it.
     */
    private List<TeamIndex.DataBean.worker_list> worker_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuandui);
        sp = MyApplication.getSharedPref();
        userId = sp.getInt("user_id", -1);
        // The listener is set and initView runs before the first request, so both the callback
        // target and the adapter exist when the reply comes back.
        TeamIndexPresonter = new TeamIndexPresonter();
        TeamIndexPresonter.setTeamIndexListener(this);
        initView();
        TeamIndexPresonter.TeamIndex(userId, type, sort, page);
    }

    private void initView() {
        ptrl_yue = (PullToRefreshLayout) findViewById(R.id.ptrl_yue);
        ptrl_yue.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The 500 ms delay only postpones the work on the view's thread. refreshFinish
                // runs right after the request is sent, not when the reply arrives.
                pullToRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page reset and clear come before the request so the reply refills
                        // the list from the top instead of landing after the old rows.
                        page = 1;
                        worker_list.clear();
                        TuanduiAdapter.notifyDataSetChanged();
                        TeamIndexPresonter.TeamIndex(userId, type, sort, page);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the request. If the response status is not
                        // "1", the callback steps it back, so the next load-more asks for the
                        // same page again.
                        page++;
                        TeamIndexPresonter.TeamIndex(userId, type, sort, page);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        pl_yue = (PullableListView) findViewById(R.id.pl_yue);
        pl_yue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(TuanduiActivity.this, TuanduiGongrenActivity.class);
                // The position indexes worker_list directly, the same list the adapter shows. The
                // extra key tw_id is the one TuanduiGongrenActivity reads.
                intent.putExtra("tw_id", worker_list.get(position).getId());
                startActivity(intent);
            }
        });
        TuanduiAdapter = new TuanduiAdapter(this, worker_list);
        pl_yue.setAdapter(TuanduiAdapter);

        img_back = (ImageView) findViewById(R.id.img_back);
        // The activity is the click listener for the back icon and the three column layouts;
        // onClick dispatches on the view id.
        img_back.setOnClickListener(this);
        tv_tuandui = (TextView) findViewById(R.id.tv_tuandui);
        tv_chuqin = (TextView) findViewById(R.id.tv_chuqin);
        tv_qingjia = (TextView) findViewById(R.id.tv_qingjia);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_1.setOnClickListener(this);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_2.setOnClickListener(this);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        ll_3.setOnClickListener(this);
        iv_11 = (ImageView) findViewById(R.id.iv_11);
        iv_22 = (ImageView) findViewById(R.id.iv_22);
        iv_33 = (ImageView) findViewById(R.id.iv_33);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_1:
                if (type == 1) {
                    if (sort == 1) {
                        iv_11.setVisibility(View.VISIBLE);
                        iv_22.setVisibility(View.GONE);
                        iv_33.setVisibility(View.GONE);
                        sort = 2;
                        iv_1.setBackgroundResource(R.mipmap.jiantoushang);
                        iv_2.setBackgroundResource(R.mipmap.jiantou1);
                        iv_3.setBackgroundResource(R.mipmap.jiantou1);
                    } else {
                        iv_11.setVisibility(View.VISIBLE);
                        iv_22.setVisibility(View.GONE);
                        iv_33.setVisibility(View.GONE);
                        sort = 1;
                        iv_1.setBackgroundResource(R.mipmap.jiantouxia);
                        iv_2.setBackgroundResource(R.mipmap.jiantou1);
                        iv_3.setBackgroundResource(R.mipmap.jiantou1);
                    }
                } else {
                    iv_11.setVisibility(View.VISIBLE);
                    iv_22.setVisibility(View.GONE);
                    iv_33.setVisibility(View.GONE);
                    sort = 1;
                    iv_1.setBackgroundResource(R.mipmap.jiantouxia);
                    iv_2.setBackgroundResource(R.mipmap.jiantou1);
                    iv_3.setBackgroundResource(R.mipmap.jiantou1);
                }
                // type is assigned after the branch because the branch compares against the
                // previous type. The list is cleared and page reset so the new order starts from
                // page 1.
                page = 1;
                type = 1;
                worker_list.clear();
                TuanduiAdapter.notifyDataSetChanged();
                TeamIndexPresonter.TeamIndex(userId, type, sort, page);
                break;
            case R.id.ll_2:
                if (type == 2) {
                    if (sort == 1) {
                        iv_11.setVisibility(View.GONE);
                        iv_22.setVisibility(View.VISIBLE);
                        iv_33.setVisibility(View.GONE);
                        sort = 2;
                        iv_1.setBackgroundResource(R.mipmap.jiantou1);
                        iv_2.setBackgroundResource(R.mipmap.jiantoushang);
                        iv_3.setBackgroundResource(R.mipmap.jiantou1);
                    } else {
                        iv_11.setVisibility(View.GONE);
                        iv_22.setVisibility(View.VISIBLE);
                        iv_33.setVisibility(View.GONE);
                        sort = 1;
                        iv_1.setBackgroundResource(R.mipmap.jiantou1);
                        iv_2.setBackgroundResource(R.mipmap.jiantouxia);
                        iv_3.setBackgroundResource(R.mipmap.jiantou1);
                    }
                } else {
                    iv_11.setVisibility(View.GONE);
                    iv_22.setVisibility(View.VISIBLE);
                    iv_33.setVisibility(View.GONE);
                    sort = 1;
                    iv_1.setBackgroundResource(R.mipmap.jiantou1);
                    iv_2.setBackgroundResource(R.mipmap.jiantouxia);
                    iv_3.setBackgroundResource(R.mipmap.jiantou1);
                }
                page = 1;
                type = 2;
                worker_list.clear();
                TuanduiAdapter.notifyDataSetChanged();
                TeamIndexPresonter.TeamIndex(userId, type, sort, page);
                break;
            case R.id.ll_3:
                if (type == 3) {
                    if (sort == 1) {
                        iv_11.setVisibility(View.GONE);
                        iv_22.setVisibility(View.GONE);
                        iv_33.setVisibility(View.VISIBLE);
                        sort = 2;
                        iv_1.setBackgroundResource(R.mipmap.jiantou1);
                        iv_2.setBackgroundResource(R.mipmap.jiantou1);
                        iv_3.setBackgroundResource(R.mipmap.jiantoushang);
                    } else {
                        iv_11.setVisibility(View.GONE);
                        iv_22.setVisibility(View.GONE);
                        iv_33.setVisibility(View.VISIBLE);
                        sort = 1;
                        iv_1.setBackgroundResource(R.mipmap.jiantou1);
                        iv_2.setBackgroundResource(R.mipmap.jiantou1);
                        iv_3.setBackgroundResource(R.mipmap.jiantouxia);
                    }
                } else {
                    iv_11.setVisibility(View.GONE);
                    iv_22.setVisibility(View.GONE);
                    iv_33.setVisibility(View.VISIBLE);
                    sort = 1;
                    iv_1.setBackgroundResource(R.mipmap.jiantou1);
                    iv_2.setBackgroundResource(R.mipmap.jiantou1);
                    iv_3.setBackgroundResource(R.mipmap.jiantouxia);
                }
                page = 1;
                type = 3;
                worker_list.clear();
                TuanduiAdapter.notifyDataSetChanged();
                TeamIndexPresonter.TeamIndex(userId, type, sort, page);
                break;
            default:
                break;
        }


    }

    @Override
    public void TeamIndex(TeamIndex teamIndex) {
        switch (teamIndex.getStatus()) {
            case "1":
                tv_tuandui.setText("团队总人数(" + teamIndex.getData().getAll_count() + "人)");
                tv_chuqin.setText("出勤人数(" + teamIndex.getData().getOnline_worker()+ "人)");
                tv_qingjia.setText("请假人数(" + teamIndex.getData().getLeave_worker() + "人)");
                worker_list.addAll(teamIndex.getData().getWorker_list());
                TuanduiAdapter.notifyDataSetChanged();
                break;
            default:
                // Page never drops below 1. Any status other than "1" leaves the header and the
                // rows as they were.
                if (page > 1) {
                    page--;
                }
                break;
        }
    }

    @Override
    public void teamWorkerDetail(TeamWorkerDetail teamWorkerDetail) {

    }
}
