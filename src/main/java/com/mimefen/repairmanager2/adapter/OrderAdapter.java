/*
 * Fills order list rows from OrderList beans: an icon loaded by Glide, the item name, the booked
 * time and its detail, the phone, the address and a status label, and opens OrderDetailActivity
 * for the tapped order. Views are cached in a ViewHolder kept as the row's tag, so each bind only
 * sets values. The status number chooses both the label text and its color, and the same number is
 * passed to the detail screen along with the order id.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.OrderDetailActivity;
import com.mimefen.repairmanager2.bean.OrderList;

import java.util.List;

/**
 * 普通（维修上门）订单列表，点击条目进入订单详情
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderList> list;

    public OrderAdapter(Context context, List<OrderList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated with the parent for layout params but not attached to it; the holder
        // is created once per inflated row and afterwards taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderList order = list.get(position);
        Glide.with(context).load(order.getIcon()).into(holder.iv_icon);
        holder.tv_item.setText(order.getItem());
        holder.tv_time.setText("预约时间：" + order.getOrderTime() + " " + order.getOrder_time_details());
        holder.tv_phone.setText("电话：" + order.getNumber());
        holder.tv_address.setText("地址：" + order.getAddress());
        // Statuses 2 through 8 each get a fixed label and color; for example, 4 shows the
        // awaiting-payment label. Any other value shows an empty label.
        switch (order.getStatus()) {
            case 2:
                holder.tv_status.setText("已接单");
                holder.tv_status.setTextColor(Color.parseColor("#008EFF"));
                break;
            case 3:
                holder.tv_status.setText("已到达");
                holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                break;
            case 4:
                holder.tv_status.setText("待付款");
                holder.tv_status.setTextColor(Color.parseColor("#2EBC73"));
                break;
            case 5:
                holder.tv_status.setText("已付款");
                holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                break;
            case 6:
                holder.tv_status.setText("待评价");
                holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                break;
            case 7:
                holder.tv_status.setText("已完成");
                holder.tv_status.setTextColor(Color.parseColor("#FF6D00"));
                break;
            case 8:
                holder.tv_status.setText("已取消");
                holder.tv_status.setTextColor(Color.parseColor("#7F7F7F"));
                break;
            default:
                // Only the text is cleared here, so the row keeps whatever color it last had,
                // which cannot be seen while the text is empty.
                holder.tv_status.setText("");
                break;
        }
        // The listener is replaced on every bind and captures this row's order, so a recycled row
        // opens the order it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("status", order.getStatus());
                intent.putExtra("orderId", order.getOrderId());
                // The intent sets no new-task flag, so the adapter needs an Activity context to
                // start the detail screen.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_item, tv_status, tv_time, tv_phone, tv_address;
    }
}
