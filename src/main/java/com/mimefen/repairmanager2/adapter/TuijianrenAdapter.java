/*
 * Lists the orders behind a referrer, each row showing the order number, the total amount after a
 * yuan sign, a name, the repair worker and the order time. Row views are looked up once per
 * inflated row and cached in a ViewHolder set as the view's tag, so binding only assigns text.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ExtendOrderListBean;

import java.util.List;

/**
 * 推荐人的工单列表
 */
public class TuijianrenAdapter extends BaseAdapter {
    private List<ExtendOrderListBean.DataBean.order> order;
    private Context Context;

    public TuijianrenAdapter(List<ExtendOrderListBean.DataBean.order> order, android.content.Context context) {
        this.order = order;
        this.Context = context;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must be non-null when the adapter is attached.
        return order.size();
    }

    @Override
    public Object getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // View.inflate with a null root does not apply the parent's layout params, so the
            // list's defaults replace the size attributes of the row's root.
            convertView = View.inflate(Context, R.layout.tuijianren_item, null);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_worker = (TextView) convertView.findViewById(R.id.tv_worker);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExtendOrderListBean.DataBean.order item = order.get(position);
        holder.tv_order_no.setText("订单号：" + item.getOrder_no());
        holder.tv_money.setText("￥" + item.getTotal_amount());
        holder.tv_name.setText(item.getName());
        // Only the order number and worker lines carry a label prefix; the name and time are shown
        // bare.
        holder.tv_worker.setText("维修师傅：" + item.getUser_name());
        holder.tv_time.setText(item.getOrder_time());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_order_no;
        private TextView tv_money;
        private TextView tv_name;
        private TextView tv_worker;
        private TextView tv_time;
    }
}
