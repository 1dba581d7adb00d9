/*
 * Runs a balance screen. Totals passed in the launching intent fill the header text views, and the
 * first income records come from a serialized bundle. Later pages and refreshed totals come back
 * from BalancePresonter through the IncomeCallBack methods. A pull-up load-more asks the presenter
 * for the next page, and each successful page is appended to mData, which the adapter displays.
 * Choosing a month filters mData locally into a separate list without changing it. A broadcast
 * with the refresh action resets paging, empties mData and asks again for the user totals, the
 * first page and the cash figures.
 */
package com.mimefen.repairmanager2.activity.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.BaseActivity2;
import com.mimefen.repairmanager2.activity.CashActivity;
import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.adapter.IncomeAdapter;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.bean.update.CashInfo;
import com.mimefen.repairmanager2.bean.update.IncomeBean;
import com.mimefen.repairmanager2.mvp_presonter.BalancePresonter;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.StrokeCircleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BlancePartTimeActivity extends BaseActivity2 implements PtrHandler2, BalancePresonter.IncomeCallBack {

    public static final String TAG = "BlanceActivity";
    @BindView(R.id.txt_balance_timeSelect)
    TextView mTxtBlanceSelectTime;
    int mOrderId;
    TimePickerView mTimePickerView;
    BalancePresonter mPresonter;
    /**
     * 1-based page index sent to the presenter; it is incremented before each load-more request
     * and reset to 1 by the refresh broadcast.
     */
    int mPage=1;
    int mPageNumber=10;
    /**
     * Full list of loaded income records; the adapter normally shows this list, while a month
     * filter shows a separate sublist built from it.
     */
    List<IncomeBean.DataBean> mData;
    IncomeAdapter mIncomeAdapter;
    BalanceReciver mBalanceReciver;

    @BindView(R.id.recycleView_balance)
    RecyclerView mRecycleView;
    @BindView(R.id.ptr_balance)
    PtrClassicFrameLayout mPtrBalance;
    @BindView(R.id.btn_balance_submit)
    Button mBtnBalanceSubmit;
    @BindView(R.id.strokeCircleView)
    StrokeCircleView mStrokeCircleView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    String mUserType;
    String mOrderCount;
    String mTotalrevenue;
    @BindView(R.id.txt_balance_remaining_sum)
    TextView mTxtBalacnceRemaining;
    @BindView(R.id.txt_balance_allOrder)
    TextView mTxtBalacnceSumCount;
    @BindView(R.id.txt_balance_total_money)
    TextView mTxtBalanceSumMoney;
    @BindView(R.id.txt_balance_withdraw_deposit)
    TextView mTxtBalacnceWithdrawDeposit;
    @BindView(R.id.txt_balance_checkingPending)
    TextView mTxtBalanceCheckPendingMoney;
    String mCanCash;
    /**
     * Month filter sent with page requests: "0" when no month is selected, otherwise the selected
     * month as yyyy-MM text.
     */
    String mTimeStamp="0";
    String city;
    CashInfo mCash;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    /**
     * Order matters here. The intent extras are read before any view is filled, and
     * ButterKnife.bind must run before initViewsInfo touches the bound views. initIncomeData and
     * initRecycleView must also run before getIncomeInfo, so that mData is non-null and the
     * adapter exists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivities(this);
        initUserInfo();
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        initViewsInfo();
        initPresonter();
        initIncomeData();
        initRecycleView();
        getIncomeInfo();
        initPullToFresh();
        initReciver();
    }

    private void initViewsInfo() {
        mTxtTitle.setText("我的钱包");
        // For this one city the withdraw button is hidden; INVISIBLE keeps its space in the
        // layout.
        if("咸阳市".equals(city)){
            mBtnBalanceSubmit.setVisibility(View.INVISIBLE);
        }
        mTxtBalacnceSumCount.setText("总订单("+mOrderCount+")");
        mTxtBalanceSumMoney.setText(mTotalrevenue);
        mTxtBalacnceRemaining.setText(mCanCash);
        // Cash figures come from the bundle and may be absent, so each is formatted only when
        // present.
        if(mCash!=null) {
            if (mCash.getAccumulative() != null) {
                mTxtBalacnceWithdrawDeposit.setText(formartMoney(mCash.getAccumulative()));
            }
            if (mCash.getNotaudit() != null) {
                mTxtBalanceCheckPendingMoney.setText(formartMoney(mCash.getNotaudit()));
            }
        }
    }

    private void getIncomeInfo() {
        mIncomeAdapter.setList(mData);
        mIncomeAdapter.notifyDataSetChanged();
    }

    private void initUserInfo() {
        // Reads all display values from the launching intent, which must carry a Bundle under
        // "bundle"; the serialized "data" list may be null, and initIncomeData then replaces it
        // with an empty list.
        mOrderId=getIntent().getIntExtra("orderId",-1);
        mUserType=getIntent().getStringExtra("is_full_time");
        mOrderCount=getIntent().getStringExtra("orderCount");
        mTotalrevenue=getIntent().getStringExtra("totalrevenue");
        city=getIntent().getStringExtra("city");
        Log.e(TAG, "city=="+city);
        Bundle bundle=getIntent().getBundleExtra("bundle");
        mData= (List<IncomeBean.DataBean>) bundle.getSerializable("data");
        mCash= (CashInfo) bundle.getSerializable("cash");
        mCanCash=getIntent().getStringExtra("canCash");
    }

    private void initPresonter() {
      mPresonter=new BalancePresonter();
      mPresonter.setmIncomeCallBack(this);
    }

    private void initIncomeData() {
        if(mData==null){
            mData = new ArrayList<>();
        }
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mIncomeAdapter = new IncomeAdapter(BlancePartTimeActivity.this);
        mRecycleView.setAdapter(mIncomeAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initPullToFresh() {
        mPtrBalance.setPtrHandler(this);
        mPtrBalance.setDurationToClose(2000);
        mPtrBalance.setDurationToCloseFooter(2000);
        mPtrBalance.setDurationToCloseFooter(2000);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // Load-more is allowed only when at least one row is laid out, the last adapter item is
        // visible and scrolling has stopped. With 10 items and the row at index 9 visible while
        // idle this returns true; an empty list returns false.
        LinearLayoutManager lm = (LinearLayoutManager) mRecycleView.getLayoutManager();
        int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
        int visibleItemCount = lm.getChildCount();
        int totalItemCount = lm.getItemCount();
        int scrollState = mRecycleView.getScrollState();
        if(visibleItemCount>0&& lastVisibleItemPosition==totalItemCount-1
                &&scrollState==RecyclerView.SCROLL_STATE_IDLE){
            return true;
        }else{return false;}
    }

    @Override
    public void onLoadMoreBegin(final PtrFrameLayout frame) {
        // After a 2000 ms delay, requests the next page filtered by the selected month, or with
        // "0" when none is chosen. The footer closes right after the request is sent, and the
        // records arrive later through getIncomeInfo(IncomeBean).
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage++;
                 String selectTime = mTxtBlanceSelectTime.getText().toString();
                if(selectTime.equals("")){
                    mTimeStamp="0";
                }else{
                    Date date=subTime(selectTime);
                    mTimeStamp=getTime(date);
                }
                mPresonter.getIncomeInfo(mOrderId,mPage,mPageNumber,mTimeStamp);
                frame.refreshComplete();
            }
        }, 2000);
    }

    @Override
    public void getIncomeInfo(IncomeBean bean) {
        // State 1 carries data, states 0 and 2 show the server message, and any other state is
        // ignored.
        int state = bean.getState();
        switch (state) {
            case 0:
                Tools.toast(BlancePartTimeActivity.this,bean.getState_msg());
                break;
            case 1:
                List<IncomeBean.DataBean> data = bean.getData();
                if (data != null) {
                    // New records are appended after the existing ones.
                    mData.addAll(data);
                    // The adapter is pointed back at the full list, which also drops any month
                    // filter that serachByMonth had applied.
                    mIncomeAdapter.setList(mData);
                    mIncomeAdapter.notifyDataSetChanged();
                }

                break;
            case 2:
                Tools.toast(BlancePartTimeActivity.this,bean.getState_msg());
                break;
        }
    }

    @Override
    public void getCashInfo(CashInfo cashInfo) {
        int state = cashInfo.getState();
        switch (state) {
            case 0:
                Tools.toast(BlancePartTimeActivity.this,cashInfo.getState_msg());
                break;
            case 1:
                // A successful cash response replaces the withdrawn and pending-review totals with
                // two-decimal text.
                String accumulative = cashInfo.getAccumulative();
                String notaudit = cashInfo.getNotaudit();
                mTxtBalacnceWithdrawDeposit.setText(formartMoney(accumulative));
                mTxtBalanceCheckPendingMoney.setText(formartMoney(notaudit));
                break;
            case 2:
                Tools.toast(BlancePartTimeActivity.this, cashInfo.getState_msg());
                break;
        }
    }

    @Override
    public void getUserModel(UserModel.DataBean userModel) {
        // Refreshes total revenue and withdrawable amount; both must be numeric strings for
        // formartMoney.
        String CanKtMoney = userModel.getKtmoney();
        String totalrevenue = userModel.getTotalrevenue() ;
        mTxtBalanceSumMoney.setText(formartMoney(totalrevenue));
        mTxtBalacnceRemaining.setText(formartMoney(CanKtMoney));
    }

    @OnClick(R.id.txt_balance_timeSelect)
    public void timeSelect(View view){
        // A new picker is built on each click, so it always opens at the current month.
        initTimePicker();
        mTimePickerView.show();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        mTimePickerView =  new  TimePickerView.Builder(BlancePartTimeActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the chosen month as yyyy-MM text and immediately filters the loaded
                // records by it.
                mTxtBlanceSelectTime.setText(getTime(date));
                serachByMonth();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)//分割线颜色
                .setContentSize(18)
                .setCancelColor(Color.parseColor("#fd6b07"))
                .setSubmitColor(Color.parseColor("#fd6b07"))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();

    }

    /**
     * Formats to a four-digit year, a hyphen and a two-digit month; both the month filter and the
     * page requests use this form.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public void serachByMonth(){  //按月份查询
        // Filters only the records already in mData. Each createtime is cut down to its month by
        // parsing and reformatting, then compared with the selected month text.
        String monthTime = mTxtBlanceSelectTime.getText().toString().trim();
     final List<IncomeBean.DataBean> subList=new ArrayList<>();
        for (IncomeBean.DataBean dataBean : mData) {
            String createtime = dataBean.getCreatetime();
            Date date=subTime(createtime);
            String substring = getTime(date);
            if(monthTime.equals(substring)) {
                subList.add(dataBean);
            }
        }
        // The filtered list goes to the adapter while mData stays whole, so later loads still
        // append to the full list.
        mIncomeAdapter.setList(subList);
        mIncomeAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the leading yyyy-MM of the text. DateFormat.parse ignores trailing characters, so a
     * full timestamp shaped like yyyy-MM-dd HH:mm:ss yields the first day of its month. On a parse
     * failure it prints the stack trace and returns null.
     */
    public Date subTime(String createtime){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
        Date date=null;
        try {
            date = format.parse(createtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }
    /**
     * Renders a numeric string with at least one integer digit and exactly two decimals: "12.5"
     * becomes "12.50" and "3" becomes "3.00". The input must parse as a double, otherwise
     * Double.parseDouble throws NumberFormatException.
     */
    public String formartMoney(String money){
        DecimalFormat df=new DecimalFormat("#0.00");
        double Dmoney=Double.parseDouble(money);
        money=df.format(Dmoney);
        return  money;
    }

    @OnClick(R.id.txt_balance_allOrder)
    public void totalOrder(View view){
       Tools.startActivitytoOther(BlancePartTimeActivity.this,RepairMainActivity.class);
    }



    @OnClick(R.id.btn_balance_submit)
    public void withdrawDeposit(View view){
        Intent intent = new Intent(BlancePartTimeActivity.this, CashActivity.class);
        // Only plain decimal text such as "12", "12.5" or ".5" is passed on as the withdrawal
        // limit; anything else, such as text with a currency sign, becomes "0.00".
        if(!mCanCash.matches("\\d+|\\d*\\.\\d*")){
            mCanCash="0.00";
        }
        intent.putExtra("maxCash", mCanCash);
        startActivity(intent);
    }
    @OnClick(R.id.img_back)
    public void back(){
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Registered here and unregistered in onDestroy; the two calls must stay paired, or the
     * receiver leaks or unregistering throws IllegalArgumentException.
     */
    private void initReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refesh.broadcast.action");
        mBalanceReciver = new BalanceReciver();
        registerReceiver(mBalanceReciver, intentFilter);
    }


    class BalanceReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets to page 1 and empties mData before asking again, so the first page returned
            // by the presenter is appended to an empty list instead of after the old rows. The
            // month filter held in mTimeStamp is kept.
            if(intent.getAction().equals("refesh.broadcast.action")){
                mPage = 1;
                mData.clear();
                mPresonter.getUserModel(mOrderId);
                mPresonter.getIncomeInfo(mOrderId,mPage,mPageNumber,mTimeStamp);
                mPresonter.getCashInfo(mOrderId);
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBalanceReciver);
    }
}
