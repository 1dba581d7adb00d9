/*
 * Lets the user choose one of three filter modes (month, year or day), each a fragment on a pager
 * whose page index matches its label in strs. Tapping ll_change moves the label and the page on
 * together. Tapping ok checks the date range when day mode is active, then returns the label text
 * to the caller as the "type" extra with RESULT_OK. Cancel closes without setting a result here.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.MainFragmentPagerAdapter;
import com.mimefen.repairmanager2.fragment.DayFragment;
import com.mimefen.repairmanager2.fragment.YearFragment;
import com.mimefen.repairmanager2.fragment.YearMonthFragment;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.view.NoScrollViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间筛选的activity
 */

public class TimeActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView tv_cancle, tv_ok, tv_change;
    private NoScrollViewPager nvp_time;
    private LinearLayout ll_change;
    /**
     * The index order must match the fragments list in initView (0 month, 1 year, 2 day); the
     * label text is both what ll_change compares and what tv_ok returns.
     */
    private String[] strs = {"按月筛选", "按年筛选", "按日筛选"};
    private YearMonthFragment YearMonthFragment;
    private int viewPagerPage = 0;
    private MainFragmentPagerAdapter mainFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        initView();
    }

    /*初始化界面*/
    private void initView() {
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_change = findViewById(R.id.tv_change);
        tv_change.setText(strs[0]);
        ll_change = findViewById(R.id.ll_change);
        ll_change.setOnClickListener(this);
        nvp_time = findViewById(R.id.nvp_time);
        // setNoScroll(true) is set here, and the code changes pages only through setCurrentItem in
        // the ll_change case, which keeps the page and the label in step.
        nvp_time.setNoScroll(true);
        YearMonthFragment = new YearMonthFragment();
        YearFragment YearFragment = new YearFragment();
        DayFragment DayFragment = new DayFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(YearMonthFragment);
        fragments.add(YearFragment);
        fragments.add(DayFragment);
        mainFragmentPagerAdapter = new
                MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        nvp_time.setAdapter(mainFragmentPagerAdapter);
        nvp_time.addOnPageChangeListener(this);
        // viewPagerPage starts at 0 and nothing here changes it, so the month page opens first,
        // matching strs[0] set on tv_change above.
        if (viewPagerPage != -1) {
            nvp_time.setCurrentItem(viewPagerPage);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_ok:
                // The range is checked only in day mode; month and year choices are returned
                // without a check.
                if (tv_change.getText().equals("按日筛选")) {
                    // Consts.STARTDAY and Consts.ENDDAY are shared static fields read here; only
                    // an empty end date gets its own message.
                    if (Consts.ENDDAY.equals("")) {
                        Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
                    long ts = 0;
                    long te = 0;
                    try {
                        //timefrom是你的开始时间，timeto是你的结束时间。
                        String timefrom = Consts.STARTDAY;
                        // If parsing fails, any value not yet parsed stays 0. A bad start leaves
                        // both at 0, and the difference of 0 passes. A bad end alone leaves te at
                        // 0, which makes the difference negative, so it is rejected.
                        ts = formats.parse(timefrom).getTime();
                        String timeto = Consts.ENDDAY;
                        te = formats.parse(timeto).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The difference is in milliseconds, not days; only its sign is used, so equal
                    // dates (0) are accepted.
                    long day = (te - ts);
                    if (day < 0) {
                        Toast.makeText(this, "结束时间不能比开始时间小", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 将数据回传给上一级页面
                setResult(RESULT_OK, new Intent().putExtra("type", tv_change.getText()));
                finish();
                break;
            case R.id.ll_change:
                //切换筛选方式
                for (int i = 0; i < strs.length; i++) {
                    if (tv_change.getText().equals(strs[i])) {
                        if (i == 2) {
                            tv_change.setText(strs[0]);
                            nvp_time.setCurrentItem(0);
                            return;
                        } else {
                            if (i == 1) {
                                tv_change.setText(strs[i + 1]);
                                nvp_time.setCurrentItem(i + 1);
                                return;
                            } else {
                                if (i == 0) {
                                    tv_change.setText(strs[i + 1]);
                                    nvp_time.setCurrentItem(i + 1);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

}
