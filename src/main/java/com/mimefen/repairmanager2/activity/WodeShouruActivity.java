/*
 * Shows the user's income screen: balance figures, one month's income log in a pull-to-refresh
 * list, and a year/month picker. Every fetch goes through IncomeInfoPresonter with the stored user
 * id, the page number and the month text in time. Results come back through the IncomeInfo
 * callback, which fills the summary views and appends entries to income_log, the list the adapter
 * draws. Changing the month, pulling to refresh and returning to the screen each reset page to 1
 * and clear the list before fetching, while loading more raises page and relies on that append.
 * The withdraw button uses apply_time and ktx saved from the last successful response.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ShouruAdapter;
import com.mimefen.repairmanager2.bean.IncomeInfo;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.IncomeInfoPresonter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WodeShouruActivity extends BaseActivity implements View.OnClickListener, IncomeInfoPresonter.IncomeInfoListener {
    private ImageView iv_choose_time, img_back;
    private LinearLayout ll_jiesuan, ll_tixian;
    private SharedPreferences sp;
    private int userId;
    private PullableListView pl_yue;
    private PullToRefreshLayout ptrl_yue;
    private ShouruAdapter ShouruAdapter;
    /**
     * The same list instance is handed to ShouruAdapter, so it must be changed in place (clear,
     * addAll) and followed by notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<IncomeInfo.DataBean.income_data.income_log> income_log = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; it is reset to 1 whenever the list is
     * cleared and raised by one on each load-more.
     */
    private int page = 1;
    private TextView tv_tixian, tv_money, tv_ketixian, tv_jiesuanzhong, tv_leiji, tv_time, tv_month_money;
    private IncomeInfoPresonter IncomeInfoPresonter;
    /**
     * Format is year-month with a zero-padded month ("2018-03"), the same form the picker sends.
     */
    private String time = "";
    private LinearLayout ll_kong;
    /**
     * Set from the server on a successful response; only the value "1" lets the withdraw button
     * proceed, so before the first response arrives withdrawal is refused.
     */
    private String apply_time = "";
    /**
     * Withdrawable amount as text from the server, compared as a string and passed on unchanged to
     * the withdraw screen.
     */
    private String ktx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_shouru);
        sp = MyApplication.getSharedPref();
        // Falls back to -1 when no id is stored, and that value is still sent with every request.
        userId = sp.getInt("user_id", -1);
        IncomeInfoPresonter = new IncomeInfoPresonter();
        IncomeInfoPresonter.setIncomeInfoListener(this);
        // time must be set before initview, which copies it into tv_time; initview in turn must
        // run before the first request so the views and adapter the callback writes to exist.
        time = String.format(Locale.US, "%d-%02d", getYear(), getMonth());
        initview();
        IncomeInfoPresonter.IncomeInfo(userId, page, time);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen always returns to the current month, dropping any month
        // chosen in the picker, and refetches from page 1.
        time = String.format(Locale.US, "%d-%02d", getYear(), getMonth());
        page = 1;
        income_log.clear();
        ShouruAdapter.notifyDataSetChanged();
        tv_time.setText(time);
        IncomeInfoPresonter.IncomeInfo(userId, page, time);
    }

    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March reads 2 and is returned as 3, which the "%02d"
        // format turns into "03". Both helpers use the device's default time zone.
        return c.get(Calendar.MONTH) + 1;
    }

    private void initview() {
        ll_jiesuan = (LinearLayout) findViewById(R.id.ll_jiesuan);
        ll_jiesuan.setOnClickListener(this);
        ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
        ll_tixian.setOnClickListener(this);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_ketixian = (TextView) findViewById(R.id.tv_ketixian);
        tv_jiesuanzhong = (TextView) findViewById(R.id.tv_jiesuanzhong);
        tv_leiji = (TextView) findViewById(R.id.tv_leiji);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(time);
        tv_month_money = (TextView) findViewById(R.id.tv_month_money);
        iv_choose_time = (ImageView) findViewById(R.id.iv_choose_time);
        iv_choose_time.setOnClickListener(this);
        ptrl_yue = (PullToRefreshLayout) findViewById(R.id.ptrl_yue);
        pl_yue = (PullableListView) findViewById(R.id.pl_yue);
        ShouruAdapter = new ShouruAdapter(this, income_log);
        pl_yue.setAdapter(ShouruAdapter);
        pl_yue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WodeShouruActivity.this, ShouruInfoActivity.class);
                // The clicked position indexes income_log directly to get the entry id the detail
                // screen receives.
                intent.putExtra("id", income_log.get(position).getId());
                startActivity(intent);
            }
        });
        ptrl_yue.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        page = 1;
                        income_log.clear();
                        ShouruAdapter.notifyDataSetChanged();
                        // Clearing before the request matters because the callback appends rather
                        // than replaces.
                        IncomeInfoPresonter.IncomeInfo(userId, page, time);
                        // Completion is reported right after the request is issued, without
                        // waiting for the presenter's callback.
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
                        // The callback appends the new page to the entries already shown.
                        IncomeInfoPresonter.IncomeInfo(userId, page, time);
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tixian.setOnClickListener(this);

        /**
         * 时间选择器
         */
        createYearDatas();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                time = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);
                tv_time.setText(time);
                page = 1;
                income_log.clear();
                ShouruAdapter.notifyDataSetChanged();
                IncomeInfoPresonter.IncomeInfo(userId, page, time);
            }
        }).setTitleText("选择时间")
                .setContentTextSize(15)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setSubCalSize(18)//确定和取消文字大小
                .setLineSpacingMultiplier(2.5f)//行间距
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.background_g2))
                .setTitleColor(getResources().getColor(R.color.black))
                .setCancelColor(getResources().getColor(R.color.orang))
                .setSubmitColor(getResources().getColor(R.color.orang))
                .setTextColorOut(getResources().getColor(R.color.logintext))
                .setTextColorCenter(getResources().getColor(R.color.logintext))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(getResources().getColor(R.color.transparent))
                .build();

        // Must follow createYearDatas, because the picker is given these two lists as filled at
        // this point.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
    }

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Builds the year column from 2016 through the current year as read in GMT+8, and a parallel
     * month column with one list of "01" to "12" per year. With a current year of 2019 the years
     * are 2016, 2017, 2018 and 2019; if the year is 2016 or earlier, only 2016 is listed.
     */
    private void createYearDatas() {
        //选项1
        options1Items.add(2016 + "");
        Calendar mycalendar = Calendar.getInstance();//获取现在时间;
        mycalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int currYear = mycalendar.get(Calendar.YEAR);//获取年份;
        for (int i = 2016; i < currYear; i++) {//从2016起，遍历到今年
            options1Items.add((i + 1) + "");
        }
        //选项2
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_m = new ArrayList<>();
            options2Items_m.add("01");
            options2Items_m.add("02");
            options2Items_m.add("03");
            options2Items_m.add("04");
            options2Items_m.add("05");
            options2Items_m.add("06");
            options2Items_m.add("07");
            options2Items_m.add("08");
            options2Items_m.add("09");
            options2Items_m.add("10");
            options2Items_m.add("11");
            options2Items_m.add("12");
            // Adds one month list per year so options2Items.get(i) lines up with
            // options1Items.get(i).
            options2Items.add(options2Items_m);
        }
    }

    private OptionsPickerView pvOptions;//时间选择器

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_jiesuan:
                Intent intent_jiesuan = new Intent(this, JiluActivity.class);
                // Both records entries open the same JiluActivity; the "type" extra (1 here, 2
                // below) selects what it shows.
                intent_jiesuan.putExtra("type", 1);
                startActivity(intent_jiesuan);
                break;
            case R.id.ll_tixian:
                Intent intent_tixian = new Intent(this, JiluActivity.class);
                intent_tixian.putExtra("type", 2);
                startActivity(intent_tixian);
                break;
            case R.id.tv_tixian:
                if (apply_time.equals("1")) {
                    // Only the exact text "0.00" counts as nothing to withdraw.
                    if (!ktx.equals("0.00")) {
                        Intent intent = new Intent(this, YueTixianAcitivity.class);
                        intent.putExtra("ktx", ktx);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "可提现金额为0！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "当前时间不可提现！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_choose_time:
                pvOptions.show();
                break;
        }
    }

    @Override
    public void IncomeInfo(IncomeInfo IncomeInfo) {
        // Only state "1" changes anything; "0" and any other state leave the screen, the list and
        // the withdraw values untouched.
        switch (IncomeInfo.getState()) {
            case "0":
                break;
            case "1":
                apply_time = IncomeInfo.getData().getApply_time();
                tv_money.setText(IncomeInfo.getData().getBalance());
                ktx = IncomeInfo.getData().getKtx_salary();
                tv_ketixian.setText(IncomeInfo.getData().getKtx_salary());
                tv_jiesuanzhong.setText(IncomeInfo.getData().getJsz_salary());
                tv_leiji.setText(IncomeInfo.getData().getTotalrevenue());
                tv_month_money.setText("(本月收入" + IncomeInfo.getData().getIncome_data().getIncome_month() + ")");
                // Appends rather than replaces, which is why every caller that starts over clears
                // income_log first.
                income_log.addAll(IncomeInfo.getData().getIncome_data().getIncome_log());
                ShouruAdapter.notifyDataSetChanged();
                // Chooses between the empty view and the list by the total number of entries held,
                // not by the size of this page.
                if (income_log.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    ptrl_yue.setVisibility(View.VISIBLE);
                } else {
                    ll_kong.setVisibility(View.VISIBLE);
                    ptrl_yue.setVisibility(View.GONE);
                }
                break;
        }
    }
}
