/*
 * Lists leave requests for the current user. The constructor reads the user's name and avatar from
 * MyApplication's shared preferences once, and every row shows that same name and avatar. Each row
 * also shows its LeaveList entry's creation time, type, start and end times, day count and status.
 * getView reuses rows through a ViewHolder tag, and status codes "0" to "3" each map to a label
 * and a text color.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.LeaveList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QingjiaJiluAdapter extends BaseAdapter {
    private Context Context;
    /**
     * The empty list is replaced by the constructor argument; that argument must be non-null
     * because getCount calls size() on it.
     */
    private List<LeaveList> LeaveList = new ArrayList<>();
    private SharedPreferences sp;
    private String name = "";
    private String icon = "";

    public QingjiaJiluAdapter(android.content.Context context, List<LeaveList> LeaveList) {
        this.Context = context;
        this.LeaveList = LeaveList;
        // Name and avatar are read once with empty-string defaults, so preference changes made
        // later show only in a newly built adapter.
        sp = MyApplication.getSharedPref();
        name = sp.getString("name", "");
        icon = sp.getString("avatar", "");
    }

    @Override
    public int getCount() {
        return LeaveList.size();
    }

    @Override
    public Object getItem(int position) {
        return LeaveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the row is not attached here.
            convertView = View.inflate(Context, R.layout.qingjia_jilu_item, null);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_leixing = (TextView) convertView.findViewById(R.id.tv_leixing);
            holder.tv_shijain = (TextView) convertView.findViewById(R.id.tv_shijain);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_circleview_newmain = (CircleImageView) convertView.findViewById(R.id.img_circleview_newmain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //加载头像
        if (icon != null && !icon.equals("")) {
            Glide.with(Context)
                    .load(icon)
                    .into(holder.img_circleview_newmain);
        }
        holder.tv_name.setText(name);
        holder.tv_shijain.setText(LeaveList.get(position).getCreate_time());
        holder.tv_leixing.setText("请假类型：" + LeaveList.get(position).getType());
        holder.tv_start.setText("开始时间：" + LeaveList.get(position).getStart_time());
        holder.tv_end.setText("结束时间：" + LeaveList.get(position).getEnd_time());
        // The day count sits between a label and a day suffix, so leave_days "2" shows as the
        // label, 2, then 天.
        holder.tv_day.setText("请假天数：" + LeaveList.get(position).getLeave_days() + "天");
        // A switch on a String throws NullPointerException for a null status. Values other than
        // "0" to "3" change neither text nor color, so a recycled row keeps its previous status
        // display. The labels are submitted, approved, rejected and withdrawn, each with its own
        // color.
        switch (LeaveList.get(position).getStatus()) {
            case "0":
                holder.tv_state.setText("已提交");
                holder.tv_state.setTextColor(Context.getResources().getColor(R.color.orange));
                break;
            case "1":
                holder.tv_state.setText("申请通过");
                holder.tv_state.setTextColor(Context.getResources().getColor(R.color.tongguo));
                break;
            case "2":
                holder.tv_state.setText("申请拒绝");
                holder.tv_state.setTextColor(Context.getResources().getColor(R.color.jujue));
                break;
            case "3":
                holder.tv_state.setText("已撤销");
                holder.tv_state.setTextColor(Context.getResources().getColor(R.color.text_color_g4));
                break;
        }
        return convertView;
    }

    static class ViewHolder {

        private TextView tv_state;
        private TextView tv_day;
        private TextView tv_end;
        private TextView tv_start;
        private TextView tv_leixing;
        private TextView tv_shijain;
        private TextView tv_name;
        private CircleImageView img_circleview_newmain;
    }


}
