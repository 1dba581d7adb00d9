/*
 * Shows a single year wheel running from 2016 up to the current year and keeps the chosen year in
 * the shared Consts.YEAR string. It takes the year list from YearMonthFragment.createYearDatas and
 * selects the last, most recent entry. It writes that year to Consts.YEAR once at creation and
 * again on every wheel selection, so readers of Consts.YEAR have a value as soon as this view is
 * built.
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

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 按年筛选：一个年份滚轮，选中结果写入 Consts.YEAR
 */
public class YearFragment extends Fragment {

    private WheelView wv_year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year, container, false);
        wv_year = (WheelView) view.findViewById(R.id.wv_year);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;
        Calendar calendar = Calendar.getInstance();
        // Uses a fixed UTC+8 zone, so the current year is judged by that zone's clock rather than
        // the device's own zone around the turn of the year.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        List<String> years = YearMonthFragment.createYearDatas(calendar);
        wv_year.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_year.setSkin(WheelView.Skin.None);
        wv_year.setWheelData(years);
        wv_year.setSelection(years.size() - 1);
        wv_year.setStyle(style);
        wv_year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Consts.YEAR = wv_year.getSelectionItem().toString();
            }
        });
        Consts.YEAR = years.get(years.size() - 1);
        return view;
    }
}
