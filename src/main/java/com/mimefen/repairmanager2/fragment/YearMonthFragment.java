/*
 * Shows year and month wheels and keeps the chosen pair in the shared Consts.MONTH string.
 * initView fills the year wheel from createYearDatas, which YearFragment also uses, and the month
 * wheel with twelve two-digit months. It preselects the latest year and the current month. One
 * listener on both wheels rebuilds Consts.MONTH from both selections whenever either changes. A
 * starting value is written once when the view is built.
 */
package com.mimefen.repairmanager2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 按月筛选：年、月两个滚轮，选中结果以 "yyyy-MM" 写入 Consts.MONTH
 */
public class YearMonthFragment extends Fragment {

    private WheelView wv_year;
    private WheelView wv_month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_month, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        wv_year = (WheelView) view.findViewById(R.id.wv_year);
        wv_month = (WheelView) view.findViewById(R.id.wv_month);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        List<String> years = createYearDatas(calendar);

        wv_year.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_year.setSkin(WheelView.Skin.None);
        wv_year.setWheelData(years);
        wv_year.setSelection(years.size() - 1);
        wv_year.setStyle(style);

        wv_month.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_month.setSkin(WheelView.Skin.None);
        List<String> months = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12");
        wv_month.setWheelData(months);
        // Calendar.MONTH is zero-based, so it serves directly as the index into months: in March
        // it is 2, which selects "03".
        wv_month.setSelection(calendar.get(Calendar.MONTH));
        wv_month.setStyle(style);

        // A single listener serves both wheels because saveMonth always reads both current
        // selections, whichever wheel moved.
        WheelView.OnWheelItemSelectedListener listener = new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                saveMonth();
            }
        };
        wv_year.setOnWheelItemSelectedListener(listener);
        wv_month.setOnWheelItemSelectedListener(listener);
        // Seeds Consts.MONTH from the same year and month the wheels preselect, so it matches them
        // before any scroll.
        Consts.MONTH = years.get(years.size() - 1) + "-" + months.get(calendar.get(Calendar.MONTH));
    }

    private void saveMonth() {
        Consts.MONTH = wv_year.getSelectionItem().toString() + "-" + wv_month.getSelectionItem().toString();
    }

    /**
     * Always starts with "2016" and appends each later year up to the calendar's year. If that
     * year is 2016 + n, the loop adds n entries, giving n + 1 years. For 2016 or earlier, the list
     * is just "2016".
     */
    static List<String> createYearDatas(Calendar calendar) {
        List<String> years = new ArrayList<>();
        years.add(2016 + "");
        for (int i = 2016; i < calendar.get(Calendar.YEAR); i++) {
            years.add(i + 1 + "");
        }
        return years;
    }
}
