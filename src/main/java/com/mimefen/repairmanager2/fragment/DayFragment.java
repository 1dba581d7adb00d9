/*
 * Lets the user pick a start or end day on three linked wheels for year, month and day, and writes
 * the chosen day both to a TextView and to Consts.STARTDAY or Consts.ENDDAY. onClick sets flag to
 * choose which of the two the next pick fills. initView fills the wheels from three builders:
 * createYearDatas lists years from 2016 to the current year, createMonthDatas maps each of those
 * years to twelve months, and createDayDatas maps each month to padded day numbers, using the year
 * field for February. The year listener rebuilds the day map whenever the year changes.
 */
package com.mimefen.repairmanager2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class DayFragment extends Fragment implements View.OnClickListener {

    /**
     * True while the start side is active and false for the end side; onClick sets it and the day
     * listener reads it to pick which date to write.
     */
    private boolean flag = true;
    private LinearLayout ll_start;
    private LinearLayout ll_end;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Drives February's length in createDayDatas. initView sets it to the year first selected on the
     * year wheel, and it changes again when the year wheel reports a selection.
     */
    private int year = 2016;
    private TextView tv_start;
    private TextView tv_end;
    private View v_start;
    private View v_end;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day,container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
         ll_start = (LinearLayout) view.findViewById(R.id.ll_start);
        ll_start.setOnClickListener(this);
        ll_end = (LinearLayout) view.findViewById(R.id.ll_end);
        ll_end.setOnClickListener(this);
         tv_start = (TextView) view.findViewById(R.id.tv_start);
         tv_end = (TextView) view.findViewById(R.id.tv_end);
         v_start = view.findViewById(R.id.v_start);
         v_end = view.findViewById(R.id.v_end);
        wv_year = (WheelView) view.findViewById(R.id.wv_year);
        wv_month = (WheelView) view.findViewById(R.id.wv_month);
        wv_day = (WheelView) view.findViewById(R.id.wv_day);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;
        wv_year.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_year.setSkin(WheelView.Skin.None);
        wv_year.setWheelData(createYearDatas());
        // Each builder call returns a fresh list; selecting the last index picks the current year.
        wv_year.setSelection(createYearDatas().size()-1);
        // Sets year from the selection before any day map is built, so the first createDayDatas
        // call gives February the right length.
        year = Integer.parseInt(createYearDatas().get(wv_year.getSelection()));
        wv_year.setStyle(style);

        wv_month.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_month.setSkin(WheelView.Skin.None);
        // The month list is looked up by the selected year string; every year maps to the same
        // twelve entries.
        wv_month.setWheelData(createMonthDatas().get(createYearDatas().get(wv_year.getSelection())));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH is zero-based, matching the list index: in March it returns 2, which
        // selects "03".
        wv_month.setSelection(calendar.get(Calendar.MONTH));
        wv_month.setStyle(style);

        // join and joinDatas link the month wheel to the year wheel, with month lists looked up in
        // this map by year string.
        wv_year.join(wv_month);
        wv_year.joinDatas(createMonthDatas());

        wv_day.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        wv_day.setSkin(WheelView.Skin.None);

        wv_day.setStyle(style);
        wv_month.join(wv_day);
        // The selected month string, such as "02", is the key into the day map built for the
        // current value of year.
        wv_day.setWheelData(createDayDatas().get(createMonthDatas().get(createYearDatas()
                .get(wv_year.getSelection())).get(wv_month.getSelection())));
        // This map is built with the current year, so it must be rebuilt whenever the year
        // changes, as the year listener does.
        wv_month.joinDatas(createDayDatas());


        wv_year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override public void onItemSelected(int position, Object o) {
                // Update year before rebuilding the day map so February gets the new year's
                // length.
                year = Integer.parseInt(wv_year.getSelectionItem().toString());
                wv_day.setWheelData(createDayDatas().get(createMonthDatas().get(createYearDatas()
                        .get(wv_year.getSelection())).get(wv_month.getSelection())));
                // Replace the month wheel's joined map as well, or a later month change would
                // still use the old year's February.
                wv_month.joinDatas(createDayDatas());
            }
        });
        wv_day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override public void onItemSelected(int position, Object o) {
                // Only a day selection writes a date, built from the year, month and day items
                // joined with hyphens in that order.
                if (flag){
                    //开始时间
                    Consts.STARTDAY = wv_year.getSelectionItem().toString()+"-"
                            +wv_month.getSelectionItem().toString()+"-"+
                            wv_day.getSelectionItem().toString();
                    tv_start.setText(wv_year.getSelectionItem().toString()+"-"
                            +wv_month.getSelectionItem().toString()+"-"+ wv_day.getSelectionItem().toString());
                }else {
                    //结束时间
                    Consts.ENDDAY = wv_year.getSelectionItem().toString()+"-"
                            +wv_month.getSelectionItem().toString()+"-"+
                            wv_day.getSelectionItem().toString();
                    tv_end.setText(wv_year.getSelectionItem().toString()+"-"
                            +wv_month.getSelectionItem().toString()+"-"+ wv_day.getSelectionItem().toString());
                }

            }
        });
    }

    private HashMap<String, List<String>> createDayDatas() {
        HashMap<String, List<String>> dayMap = new HashMap<>();
        // Holds all twelve month keys, not just the 31-day months; each key matches a month wheel
        // item.
        String[] monthWith31Day = {
            "01","02","03","04","05","06","07","08","09","10","11","12"
        };
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 0; i < monthWith31Day.length; i++) {
            // Index 1 is February, the only month whose length here depends on the year field.
            if (i == (Calendar.FEBRUARY)) {

                // The day before March 1 of year is February's last day, so maxDay is 29 in a leap
                // year such as 2016 and 28 otherwise.
                calendar.set(year, Calendar.MARCH, 1);
                calendar.add(Calendar.DATE, -1);
                int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

                String[] day = new String[maxDay];
                for (int j = 0; j < maxDay; j++) {
                    // Pads to two digits: day 5 becomes "05", while day 12 stays "12".
                    if (j+1 < 10) {
                        day[j] = "0" + (j+1);
                    } else {
                        day[j] = "" + (j+1);
                    }
                }
                dayMap.put(monthWith31Day[i], Arrays.asList(day));
            }else {
                // Months after February inherit the year and the 28th or 29th day left by the
                // February branch, so setting only the month never rolls over into the next month;
                // January still carries today's date, which is harmless since January always has
                // 31 days.
                calendar.set(Calendar.MONTH, i);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                String[] day = new String[maxDay];
                for (int j = 0; j < maxDay; j++) {
                    if (j+1 < 10) {
                        day[j] = "0" + (j+1);
                    } else {
                        day[j] = "" + (j+1);
                    }
                }
                dayMap.put(monthWith31Day[i], Arrays.asList(day));
            }
        }
        return dayMap;
    }

    private HashMap<String, List<String>> createMonthDatas() {
        HashMap<String,List<String>> map = new HashMap<>();
        List<String> years = new ArrayList<>();
        years.add(2016+"");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Lists 2016 and every later year up to the current one; if the current year is 2016 or
        // earlier, only "2016" is listed.
        for (int i = 2016; i<calendar.get(Calendar.YEAR); i++) {
            years.add(i+1+"");
        }
        String[][] monthdatas = {
                {"01","02","03","04","05","06","07","08","09","10","11","12"}
        };
        for (int i = 0; i < years.size(); i++) {
            // Every year shares the same twelve-month list.
            map.put(years.get(i), Arrays.asList(monthdatas[0]));
        }
        return map;
    }

    private List<String> createYearDatas() {
        List<String> years = new ArrayList<>();
        years.add(2016+"");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Uses the same year range as createMonthDatas, so each entry is a key of that map.
        for (int i = 2016; i<calendar.get(Calendar.YEAR); i++) {
            years.add(i+1+"");
        }
        return years;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start:
                // Highlights the start side in orange, greys out the end side, and makes later day
                // picks fill the start date.
                tv_start.setTextColor(getResources().getColor(R.color.orange));
                v_start.setBackgroundColor(getResources().getColor(R.color.orange));
                tv_end.setTextColor(getResources().getColor(R.color.logintext));
                v_end.setBackgroundColor(getResources().getColor(R.color.logintext));
                flag = true;
                break;
            case R.id.ll_end:
                // Mirror of the start case: the end side is highlighted and later picks fill the
                // end date.
                tv_start.setTextColor(getResources().getColor(R.color.logintext));
                v_start.setBackgroundColor(getResources().getColor(R.color.logintext));
                tv_end.setTextColor(getResources().getColor(R.color.orange));
                v_end.setBackgroundColor(getResources().getColor(R.color.orange));
                flag = false;
                break;
        }
    }
}
