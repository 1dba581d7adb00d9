/*
 * Shows income log entries, one row each with type name, signed amount and creation time. Rows are
 * inflated from shouru_item only when no view is recycled, and the child views are cached in a
 * ViewHolder tag so each later call only sets text.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.IncomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入
 */

public class ShouruAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor argument, so the adapter reads the
     * caller's list directly and the caller must notify after changing it.
     */
    private List<IncomeInfo.DataBean.income_data.income_log> income_log = new ArrayList<>();
    private Context context;

    public ShouruAdapter(Context context, List<IncomeInfo.DataBean.income_data.income_log> income_log) {
        this.context = context;
        this.income_log = income_log;
    }

    @Override
    public int getCount() {
        return income_log.size();
    }

    @Override
    public Object getItem(int position) {
        return income_log.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.shouru_item, null);

            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(income_log.get(position).getType_names());
        // add_cut "1" marks an addition; any other value is shown as a deduction. With money "20"
        // the row reads "+20元" or "-20元".
        if (income_log.get(position).getAdd_cut().equals("1")){
            viewHolder.tv_money.setText("+" + income_log.get(position).getMoney() + "元");
        }else {
            viewHolder.tv_money.setText("-" + income_log.get(position).getMoney() + "元");
        }

        // The creation time is shown exactly as the bean returns it, with no formatting.
        viewHolder.tv_time.setText(income_log.get(position).getCreate_time());

        return convertView;
    }


    class ViewHolder {
        private TextView tv_title,tv_money,tv_time;
    }

}
