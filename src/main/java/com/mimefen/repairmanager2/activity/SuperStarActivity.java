/*
 * Shows a leaderboard screen: the three leading entries go into fixed podium views (avatar, name,
 * count) and the remaining entries go into a pull-to-refresh list. onCreate builds the views and
 * asks RankListPresonter for the ranking with the current type and time_type. Each radio button
 * tap changes one of those two fields and asks again. Because both fields persist between
 * requests, each query combines the latest choice from both button groups. The answer comes back
 * through RankList(RankList), which fills the podium, strips the podium rows from the shared list
 * and refreshes the adapter.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.SuperstarAdapter;
import com.mimefen.repairmanager2.bean.RankList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.RankListPresonter;
import com.mimefen.repairmanager2.util.ToolUitls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SuperStarActivity extends BaseActivity implements RankListPresonter.RankListListener {
    private RankListPresonter RankListPresonter;
    private CircleImageView img_circleview_newmain1, img_circleview_newmain2, img_circleview_newmain3;
    private TextView tv_name1, tv_name2, tv_name3;
    private TextView tv_num1, tv_num2, tv_num3;
    private PullToRefreshLayout refresh_view_work;
    private PullableListView listView_work;
    private RadioButton rb0, rb1, rb2, rb00, rb11, rb22;
    private LinearLayout ll_paihang, ll_not, ll_not_search;
    private ImageView iv_back;
    private SuperstarAdapter SuperstarAdapter;

    /**
     * Changed only by the pull callbacks in initView: reset to 1 on pull-down and incremented by
     * one on load-more.
     */
    private int page = 1;
    private int type = 1;//1接单量、2粉丝数、3好评分
    /**
     * Set by the second radio group: rb22 gives 1, rb11 gives 2, rb00 gives 3; it starts at 1, the
     * same value rb22 sets.
     */
    private int time_type = 1;
    /**
     * Number of leading rows the last response placed on the podium, from 0 to 3;
     * RankList(RankList) resets it to 0 and recomputes it before those rows are removed.
     */
    private int remove = 1;
    /**
     * Backing list for SuperstarAdapter; it is refilled in place on each response rather than
     * replaced, and after trimming it holds only the rows ranked below third.
     */
    private List<RankList.DataBean> RankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_star);
        // The listener is set before the first request below so that request's response has a
        // receiver.
        RankListPresonter = new RankListPresonter();
        RankListPresonter.setRankListListener(this);
        initView();
        RankListPresonter.RankList(type, time_type);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // rb0 to rb2 choose the ranking measure (type 1, 2, 3) and keep time_type; the next
            // response then uses the new type for the adapter and for the podium count labels.
            case R.id.rb0:
                type = 1;
                RankListPresonter.RankList(type, time_type);
                break;
            case R.id.rb1:
                type = 2;
                RankListPresonter.RankList(type, time_type);
                break;
            case R.id.rb2:
                type = 3;
                RankListPresonter.RankList(type, time_type);
                break;
            // The time buttons run in reverse order, rb00 setting 3 and rb22 setting 1, while type
            // is kept.
            case R.id.rb00:
                time_type = 3;
                RankListPresonter.RankList(type, time_type);
                break;
            case R.id.rb11:
                time_type = 2;
                RankListPresonter.RankList(type, time_type);
                break;
            case R.id.rb22:
                time_type = 1;
                RankListPresonter.RankList(type, time_type);
                break;
        }
    }

    /*初始化页面*/
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_not_search = findViewById(R.id.ll_not_search);
        ll_not = findViewById(R.id.ll_not);
        ll_paihang = findViewById(R.id.ll_paihang);
        rb0 = findViewById(R.id.rb0);
        rb0.setOnClickListener(this);
        rb1 = findViewById(R.id.rb1);
        rb1.setOnClickListener(this);
        rb2 = findViewById(R.id.rb2);
        rb2.setOnClickListener(this);
        rb00 = findViewById(R.id.rb00);
        rb00.setOnClickListener(this);
        rb11 = findViewById(R.id.rb11);
        rb11.setOnClickListener(this);
        rb22 = findViewById(R.id.rb22);
        rb22.setOnClickListener(this);
        img_circleview_newmain2 = findViewById(R.id.img_circleview_newmain2);
        img_circleview_newmain1 = findViewById(R.id.img_circleview_newmain1);
        img_circleview_newmain3 = findViewById(R.id.img_circleview_newmain3);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_num1 = findViewById(R.id.tv_num1);
        tv_num3 = findViewById(R.id.tv_num3);
        refresh_view_work = findViewById(R.id.refresh_view_work);
        refresh_view_work.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more follows the same pattern: after 500 ms page rises by one and the
                // layout is told loading succeeded.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);

            }
        });
        listView_work = findViewById(R.id.listView_work);
        // The adapter is built over the RankList field, and RankList(RankList) edits that same
        // list object in place before calling notifyDataSetChanged.
        SuperstarAdapter = new SuperstarAdapter(this, RankList);
        listView_work.setAdapter(SuperstarAdapter);
    }

    @Override
    public void RankList(RankList bean) {
        // Status "1" is the only case that fills the screen; any other status takes the default
        // branch.
        switch (bean.getStatus()) {
            case "1":
                // The adapter gets the current type before notifyDataSetChanged runs at the end of
                // this branch.
                SuperstarAdapter.setType(type);
                ll_paihang.setVisibility(View.VISIBLE);
                ll_not_search.setVisibility(View.GONE);
                // Cleared first so that rows from an earlier type or time_type do not stay behind.
                RankList.clear();
                RankList.addAll(bean.getData());
                // 前三名单独展示，记录要从列表中移除的条数
                remove = 0;
                // Slots without a row show as a row without a name or picture does.
                TextView[] names = {tv_name1, tv_name2, tv_name3}, nums = {tv_num1, tv_num2, tv_num3};
                CircleImageView[] icons = {img_circleview_newmain1, img_circleview_newmain2, img_circleview_newmain3};
                // The loop starts at the row count, so only the missing podium slots are reset.
                // With 1 row, slots 2 and 3 get the placeholder text and the default avatar; with
                // 3 or more rows the loop does not run.
                for (int i = RankList.size(); i < 3; i++) {
                    names[i].setText("暂无");
                    nums[i].setText("暂无");
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.moren_yuan)).into(icons[i]);
                }
                // Only indexes 0 to 2 match a case, so rows from the fourth on are left for the
                // list. Each case fills one podium slot and sets remove to its slot number, so
                // remove ends at the smaller of size and 3.
                for (int i = 0; i < RankList.size(); i++) {
                    switch (i) {
                        case 0:
                            remove = 1;
                            // A null or empty icon, name or count falls back to the default avatar
                            // or the placeholder text; slots 2 and 3 repeat the same checks.
                            if (RankList.get(i).getIcon() != null && !RankList.get(i).getIcon().equals("")) {
                                Glide.with(this).load(RankList.get(i).getIcon()).into(img_circleview_newmain1);
                            } else {
                                Glide.with(this).load(getResources().getDrawable(R.mipmap.moren_yuan)).into(img_circleview_newmain1);
                            }
                            if (RankList.get(i).getName() != null && !RankList.get(i).getName().equals("")) {
                                tv_name1.setText(RankList.get(i).getName());
                            } else {
                                tv_name1.setText("暂无");
                            }
                            if (RankList.get(i).getNums() != null && !RankList.get(i).getNums().equals("")) {
                                // The label prefix is chosen by type: 1 order count, 2 fan count,
                                // 3 rating.
                                switch (type) {
                                    case 1:
                                        tv_num1.setText("接单量：" + RankList.get(i).getNums());
                                        break;
                                    case 2:
                                        tv_num1.setText("粉丝数：" + RankList.get(i).getNums());
                                        break;
                                    case 3:
                                        tv_num1.setText("好评分：" + RankList.get(i).getNums());
                                        break;
                                }
                            } else {
                                tv_num1.setText("暂无");
                            }
                            break;
                        case 1:
                            remove = 2;
                            if (RankList.get(i).getIcon() != null && !RankList.get(i).getIcon().equals("")) {
                                Glide.with(this).load(RankList.get(i).getIcon()).into(img_circleview_newmain2);
                            } else {
                                Glide.with(this).load(getResources().getDrawable(R.mipmap.moren_yuan)).into(img_circleview_newmain2);
                            }
                            if (RankList.get(i).getName() != null && !RankList.get(i).getName().equals("")) {
                                tv_name2.setText(RankList.get(i).getName());
                            } else {
                                tv_name2.setText("暂无");
                            }
                            if (RankList.get(i).getNums() != null && !RankList.get(i).getNums().equals("")) {
                                switch (type) {
                                    case 1:
                                        tv_num2.setText("接单量：" + RankList.get(i).getNums());
                                        break;
                                    case 2:
                                        tv_num2.setText("粉丝数：" + RankList.get(i).getNums());
                                        break;
                                    case 3:
                                        tv_num2.setText("好评分：" + RankList.get(i).getNums());
                                        break;
                                }
                            } else {
                                tv_num2.setText("暂无");
                            }
                            break;
                        case 2:
                            remove = 3;
                            if (RankList.get(i).getIcon() != null && !RankList.get(i).getIcon().equals("")) {
                                Glide.with(this).load(RankList.get(i).getIcon()).into(img_circleview_newmain3);
                            } else {
                                Glide.with(this).load(getResources().getDrawable(R.mipmap.moren_yuan)).into(img_circleview_newmain3);
                            }
                            if (RankList.get(i).getName() != null && !RankList.get(i).getName().equals("")) {
                                tv_name3.setText(RankList.get(i).getName());
                            } else {
                                tv_name3.setText("暂无");
                            }
                            if (RankList.get(i).getNums() != null && !RankList.get(i).getNums().equals("")) {
                                switch (type) {
                                    case 1:
                                        tv_num3.setText("接单量：" + RankList.get(i).getNums());
                                        break;
                                    case 2:
                                        tv_num3.setText("粉丝数：" + RankList.get(i).getNums());
                                        break;
                                    case 3:
                                        tv_num3.setText("好评分：" + RankList.get(i).getNums());
                                        break;
                                }
                            } else {
                                tv_num3.setText("暂无");
                            }
                            break;
                    }
                }
                // Rows are removed from the highest index down so the earlier indexes do not
                // shift. For remove 3, remove(2), remove(1) and remove(0) drop exactly the first
                // three rows; removing index 0 first would move the third row to index 1 and leave
                // it in the list. With remove 0, from an empty response, nothing is removed.
                switch (remove) {
                    case 1:
                        RankList.remove(0);
                        break;
                    case 2:
                        RankList.remove(1);
                        RankList.remove(0);
                        break;
                    case 3:
                        RankList.remove(2);
                        RankList.remove(1);
                        RankList.remove(0);
                        break;
                }
                // This check runs on the trimmed list. A response of exactly 3 rows fills the
                // podium and leaves the list empty, so ll_not is shown in place of the list.
                if (RankList.size() > 0) {
                    ll_not.setVisibility(View.GONE);
                    refresh_view_work.setVisibility(View.VISIBLE);
                } else {
                    ll_not.setVisibility(View.VISIBLE);
                    refresh_view_work.setVisibility(View.GONE);
                }
                // Runs after trimming, so the list is redrawn without the podium rows.
                SuperstarAdapter.notifyDataSetChanged();
                break;
            default:
                // Only ll_not_search stays visible here; the earlier podium and list contents are
                // not cleared, only hidden.
                ToolUitls.toast(this, "暂无更多数据");
                ll_not_search.setVisibility(View.VISIBLE);
                refresh_view_work.setVisibility(View.GONE);
                ll_paihang.setVisibility(View.GONE);
                ll_not.setVisibility(View.GONE);
                break;
        }
    }
}
