/*
 * Shows ExamList.DataBean entries in item_exam rows, each with a row number, the entry name and a
 * state badge. getView reuses rows through the viewHolder tag and numbers them from one. It picks
 * the badge text, background drawable and text colour from the entry's status string, "1" to "4".
 * The constructor keeps a reference to the caller's list, so the list must not be null when rows
 * are counted.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ExamList;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    private Context Context;
    private LayoutInflater inflater ;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<ExamList.DataBean> ExamList = new ArrayList<>();
    public AnswerAdapter(Context context, List<ExamList.DataBean> examList){
        Context = context;
        inflater = LayoutInflater.from(context);
        ExamList = examList;
    }
    @Override
    public int getCount() {
        return ExamList.size();
    }

    @Override
    public Object getItem(int i) {
        return ExamList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        viewHolder viewHolder;
        if (view == null) {
            // The row is inflated with a null parent, so the root layout params in item_exam are
            // not applied.
            view = inflater.inflate(R.layout.item_exam, null);
            viewHolder = new viewHolder();
            viewHolder.tv_num=view.findViewById(R.id.tv_num);
            viewHolder.tv_title=view.findViewById(R.id.tv_title);
            viewHolder.tv_state=view.findViewById(R.id.tv_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) view.getTag();
        }
        // The addition runs before the string concatenation, so position 0 shows "1", not "01".
        viewHolder.tv_num.setText(i+1+"");
        viewHolder.tv_title.setText(ExamList.get(i).getName());
        // Statuses "1" and "4" share the highlighted button style, and "2" and "3" share the grey
        // style. Any other value leaves the badge as it was last bound on this view.
        switch (ExamList.get(i).getStatus()){
            case "1":
                viewHolder.tv_state.setText("开始答题");
                viewHolder.tv_state.setBackground(Context.getResources().getDrawable(R.drawable.btn_bg_selector3));
                viewHolder.tv_state.setTextColor(Context.getResources().getColor(R.color.background_w));
                break;


            case "2":
                viewHolder.tv_state.setText("未开始");
                viewHolder.tv_state.setBackground(Context.getResources().getDrawable(R.drawable.tv5));
                viewHolder.tv_state.setTextColor(Context.getResources().getColor(R.color.gray_9a));
                break;

            case "3":
                viewHolder.tv_state.setText("已结束");
                viewHolder.tv_state.setBackground(Context.getResources().getDrawable(R.drawable.tv5));
                viewHolder.tv_state.setTextColor(Context.getResources().getColor(R.color.gray_9a));
                break;

            case "4":
                viewHolder.tv_state.setText("查看得分");
                viewHolder.tv_state.setBackground(Context.getResources().getDrawable(R.drawable.btn_bg_selector3));
                viewHolder.tv_state.setTextColor(Context.getResources().getColor(R.color.background_w));
                break;
        }

        return view;
    }
    /**
     * Holds the three child views found once per inflated row.
     */
    public static class viewHolder {
        TextView  tv_num,tv_title,tv_state;
    }

}
