/*
 * Shows the worker's service-fee bill, either as a pull-to-refresh list for a month or a day
 * range, or as a list grouped by month for a whole year. The filter is chosen in TimeActivity and
 * read back in onActivityResult. BusinessBill() or BusinessBillYear() then sends a paged request
 * through the presenter, and its callback appends the rows to one shared list. Both adapters are
 * built on that same list, so a clear or an append shows in whichever view is visible. page is
 * reset to 1 whenever the filter or the data restarts, and each load-more step advances it by one.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.PayableAdapter;
import com.mimefen.repairmanager2.adapter.SLHLVorderAdapter;
import com.mimefen.repairmanager2.bean.BillDetailsBean;
import com.mimefen.repairmanager2.bean.BillOrderYearBean;
import com.mimefen.repairmanager2.bean.BusinessOrderListBean;
import com.mimefen.repairmanager2.bean.ServiceFeePayBean;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.BusinessBillPresenter;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyBillActivity extends BaseActivity implements BusinessBillPresenter.BusinessBillListener {

    private TextView tv_bill_time,tv_bill_money;
    private ImageView img_back,iv_choose_time;
    private SharedPreferences sp;
    /**
     * workerid is the stored "user_id" (-1 if absent); page is the 1-based page number shared by
     * both modes; TIME is the request code for TimeActivity; type is the filter mode sent to the
     * server, 2 for a month and 3 for a day range.
     */
    private int workerid,page = 1,TIME = 1,type = 0;
    /**
     * Current year and 1-based month, read once in initView to build the first month filter.
     */
    private static int mYear,mMonth;
    private String time_data = "";
    /**
     * The single row list behind both PayableAdapter and SLHLVorderAdapter; it is cleared when the
     * filter changes or a refresh starts, and each response appends to it.
     */
    private List<BusinessOrderListBean.DataBean> BusinessOrderListBean = new ArrayList<>();
    private PayableAdapter PayableAdapter;
    private PullableListView pl_bill;
    private PullToRefreshLayout ptrl_bill;
    private BusinessBillPresenter BusinessBillPresenter;
    private LinearLayout ll_kong,ll_load;
    private SLHLVorderAdapter SLHLVorderAdapter;
    private StickyListHeadersListView slhlv_order;
    /**
     * Label of the last filter returned by TimeActivity; it stays "" until one is chosen, so the
     * first request keeps the month values set in initView.
     */
    private String strType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        BusinessBillPresenter = new BusinessBillPresenter();
        BusinessBillPresenter.setBusinessBillListener(this);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both adapters are notified after the clear because they share the list and either view
        // may be on screen.
        if (requestCode == TIME && resultCode == RESULT_OK) {
            BusinessOrderListBean.clear();
            PayableAdapter.notifyDataSetChanged();
            SLHLVorderAdapter.notifyDataSetChanged();
            Bundle bundle = data.getExtras();
            strType = bundle.getString("type");
            // The year option hides the pull list and uses the year request; any other option goes
            // through BusinessBill(), which reads the month or day values from Consts.
            if (strType.equals("按年筛选")){
                ptrl_bill.setVisibility(View.GONE);
                tv_bill_time.setText(Consts.YEAR+"年");
                page = 1;
                BusinessBillYear();
            }else{
                ptrl_bill.setVisibility(View.VISIBLE);
                page = 1;
                BusinessBill();
            }
        }
    }

    /**
     * Builds the views and sets the current month as the starting filter, then sends the first
     * request, which is a month request for page 1.
     */
    private void initView() {
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear =c.get(Calendar.YEAR);//获取年月
        // Calendar.MONTH is zero-based, so 1 is added; the month is zero-padded, for example month
        // 3 gives "YYYY-03" and month 11 gives "YYYY-11".
        mMonth = c.get(Calendar.MONTH)+1;
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        iv_choose_time = (ImageView) findViewById(R.id.iv_choose_time);
        iv_choose_time.setOnClickListener(this);
        tv_bill_time = (TextView) findViewById(R.id.tv_bill_time);
        tv_bill_money = (TextView) findViewById(R.id.tv_bill_money);
        if(mMonth < 10){
            time_data = mYear+"-0"+mMonth;
            tv_bill_time.setText(mYear+"-0"+mMonth);
        }else{
            time_data = mYear+"-"+mMonth;
            tv_bill_time.setText(mYear+"-"+mMonth);
        }
        // Stores the default month in Consts.MONTH and sets month mode, so a later month request
        // starts from these values.
        Consts.MONTH = time_data;
        type = 2;
        ptrl_bill = (PullToRefreshLayout) findViewById(R.id.ptrl_bill);
        pl_bill = (PullableListView) findViewById(R.id.pl_bill);
        PayableAdapter = new PayableAdapter(MyBillActivity.this,BusinessOrderListBean);
        pl_bill.setAdapter(PayableAdapter);
        pl_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBillActivity.this, BillDetailsActivity.class);
                intent.putExtra("id",BusinessOrderListBean.get(position).getId());
                intent.putExtra("orderid",BusinessOrderListBean.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        ptrl_bill.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The refresh waits 500 ms, restarts at page 1 with an empty list and asks again;
                // refreshFinish runs right after the request is sent, without waiting for the
                // response.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        BusinessOrderListBean.clear();
                        PayableAdapter.notifyDataSetChanged();
                        BusinessBill();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page, and its response is appended after the
                        // rows already shown.
                        page++;
                        BusinessBill();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });

        slhlv_order = (StickyListHeadersListView) findViewById(R.id.slhlv_order);
        // The sticky list stays hidden until a year response arrives.
        slhlv_order.setVisibility(View.GONE);
        SLHLVorderAdapter = new SLHLVorderAdapter(MyBillActivity.this,BusinessOrderListBean);
        slhlv_order.setAdapter(SLHLVorderAdapter);
        slhlv_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_IDLE) {
                    // This fires when the last row of the sticky list is visible as scrolling
                    // starts or stops. It shows the loading row and asks for the next year page,
                    // whose response appends to the list. While the loading row shows, a page is on
                    // its way and nothing more is asked for.
                    if (ll_load.getVisibility() != View.VISIBLE && slhlv_order.getLastVisiblePosition() == slhlv_order.getCount() - 1) {
                        ll_load.setVisibility(View.VISIBLE);
                        slhlv_order.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                BusinessBillYear();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        slhlv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBillActivity.this, BillDetailsActivity.class);
                // position is used directly as an index into the shared list.
                intent.putExtra("id",BusinessOrderListBean.get(position).getId());
                intent.putExtra("orderid",BusinessOrderListBean.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        // strType is still "" here, so this request uses type 2 and the month built above.
        BusinessBill();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_choose_time:
                Intent intent = new Intent(MyBillActivity.this, TimeActivity.class);
                // The result comes back in onActivityResult under request code TIME.
                startActivityForResult(intent,TIME);
                break;
        }
    }

    private void BusinessBillYear(){
        String year = Consts.YEAR;
        // Sends the worker id, a fixed "1", the year from Consts.YEAR and the current page.
        BusinessBillPresenter.BusinessBillYear(workerid+"","1",year,page+"");
    }

    /**
     * Picks the type and time string from the last filter label; for any other label the previous
     * type and time_data are sent again.
     */
    private void BusinessBill(){
        if(strType.equals("按月筛选")){
            time_data = Consts.MONTH;
            tv_bill_time.setText(Consts.MONTH);
            type = 2;
        }else if(strType.equals("按日筛选")){
            type = 3;
            tv_bill_time.setText(Consts.STARTDAY+"至"+Consts.ENDDAY);
            // A day range is sent as start and end joined by "*", while the title joins them with
            // "至".
            time_data = Consts.STARTDAY+"*"+Consts.ENDDAY;
        }
        BusinessBillPresenter.BusinessBill(workerid+"",type+"",time_data,page+"");
    }

    @Override
    public void BusinessBill(ServiceFeePayBean serviceFeePayBean) {
        // Status "1" means success: the pull list is shown and the page's rows are appended. Any
        // other status shows the empty view only when nothing is listed yet, so rows from earlier
        // pages remain after a later page fails.
        String status = serviceFeePayBean.getStatus();
        switch (status){
            case "1":
                ll_kong.setVisibility(View.GONE);
                ptrl_bill.setVisibility(View.VISIBLE);
                slhlv_order.setVisibility(View.GONE);
                // The total shown comes from the latest response, not a sum over pages.
                tv_bill_money.setText("(总服务费：￥" + serviceFeePayBean.getData().getAll_money()+")");
                BusinessOrderListBean.addAll(serviceFeePayBean.getData().getBill_order());
                PayableAdapter.notifyDataSetChanged();
                break;
            default:
                if(BusinessOrderListBean.size() == 0){
                    ll_kong.setVisibility(View.VISIBLE);
                    ptrl_bill.setVisibility(View.GONE);
                    slhlv_order.setVisibility(View.GONE);
                }
                Tools.toast(MyBillActivity.this,serviceFeePayBean.getMsg());
                break;
        }
    }

    @Override
    public void BusinessBillYear(BillOrderYearBean billOrderYearBean) {
        // On success, each month group is merged into the list so the rows of one month stay
        // together, and the loading row is hidden so scrolling can ask for the next page.
        String status = billOrderYearBean.getStatus();
        switch (status){
            case "1":
                ll_kong.setVisibility(View.GONE);
                ptrl_bill.setVisibility(View.GONE);
                slhlv_order.setVisibility(View.VISIBLE);
                ll_load.setVisibility(View.GONE);
                tv_bill_money.setText("(总服务费：￥" + billOrderYearBean.getData().getAll_money()+")");
                // siz is the list size before this page and stays fixed while the page's groups
                // are merged.
                int siz = BusinessOrderListBean.size();
                for (int i = 0; i < billOrderYearBean.getData().getBill_order().size(); i++){
                    for (int j = 0; j < billOrderYearBean.getData().getBill_order().get(i).getData().size(); j++){
                        // Each row's month is zero-padded, for example "3" becomes "03", so it
                        // matches the month strings already stored for the header grouping.
                        if (Integer.parseInt(billOrderYearBean.getData().getBill_order().get(i).getMonth()) < 10){
                            billOrderYearBean.getData().getBill_order().get(i).getData().get(j).setMonth("0"+billOrderYearBean.getData().getBill_order().get(i).getMonth());
                        }else{
                            billOrderYearBean.getData().getBill_order().get(i).getData().get(j).setMonth(billOrderYearBean.getData().getBill_order().get(i).getMonth());
                        }
                    }
                    int pos = siz;
                    if (siz > 0){
                            String month = "";
                            if (Integer.parseInt(billOrderYearBean.getData().getBill_order().get(i).getMonth()) < 10){
                                // Adding int 0 to the month string yields "0" followed by the
                                // month, matching the padding applied above.
                                month = 0+billOrderYearBean.getData().getBill_order().get(i).getMonth();
                            }else{
                                month = billOrderYearBean.getData().getBill_order().get(i).getMonth();
                            }
                            // If this group has the same month as the last row from earlier pages,
                            // it is inserted at siz, right after those rows. Example: the list
                            // ends with "05" at index 9 (siz 10) and the page holds "05" then
                            // "04"; the "05" rows go in at 10, and "04" then fails this test.
                            if (month.equals(BusinessOrderListBean.get(pos - 1).getMonth())) {
                                BusinessOrderListBean.addAll(pos, billOrderYearBean.getData().getBill_order().get(i).getData());
                            } else {
                                if(pos < BusinessOrderListBean.size()) {
                                    // A group this page has already added sits at pos; the new
                                    // group goes before it only if that group's month is smaller,
                                    // otherwise it is appended. In the example, "05" at index 10
                                    // is not smaller than 4, so the "04" rows go to the end.
                                    if (Integer.parseInt(BusinessOrderListBean.get(pos).getMonth()) < Integer.parseInt(billOrderYearBean.getData().getBill_order().get(i).getMonth())) {
                                        BusinessOrderListBean.addAll(pos, billOrderYearBean.getData().getBill_order().get(i).getData());
                                    }else{
                                        BusinessOrderListBean.addAll(billOrderYearBean.getData().getBill_order().get(i).getData());
                                    }
                                }else{
                                    BusinessOrderListBean.addAll(billOrderYearBean.getData().getBill_order().get(i).getData());
                                }
                            }

                    }else{
                        BusinessOrderListBean.addAll(billOrderYearBean.getData().getBill_order().get(i).getData());
                    }

                }
                SLHLVorderAdapter.notifyDataSetChanged();
                break;
            default:
                // A failed year page shows the empty view only if nothing is listed yet, hides the
                // loading row and moves page back by one. For example, if page 3 fails, page
                // becomes 2, so the next scroll asks for page 3 again.
                if(BusinessOrderListBean.size() == 0){
                    ll_kong.setVisibility(View.VISIBLE);
                    ptrl_bill.setVisibility(View.GONE);
                    slhlv_order.setVisibility(View.GONE);
                }
                Tools.toast(MyBillActivity.this,billOrderYearBean.getMsg());
                ll_load.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                }
                break;
        }
    }


    /**
     * Part of the presenter listener; this screen does nothing with bill details.
     */
    @Override
    public void bill_details(BillDetailsBean billDetailsBean) {

    }
}
