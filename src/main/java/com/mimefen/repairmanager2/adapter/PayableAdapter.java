/*
 * Shows the business orders passed in at construction, one row per DataBean. Each row has the
 * merchant, the service, the owner address, the completion time, the total fee, the commission fee
 * and the commission percentage. getView reuses rows through a viewHolder stored as the view tag.
 * The list is held by reference, so getCount and getItem see whatever the caller's list holds at
 * each call.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.BusinessOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class PayableAdapter extends BaseAdapter {
    /**
     * The field is named Context, so inside this class that identifier refers to the field in
     * expressions, and the type has to be written fully qualified.
     */
    private android.content.Context Context;
    /**
     * The empty list here is replaced by the constructor argument; that argument must be non-null
     * because getCount calls size() on it.
     */
    private List<BusinessOrderListBean.DataBean> BusinessOrderListBean = new ArrayList<>();
    private LayoutInflater inflater;

    public PayableAdapter(android.content.Context context, List<BusinessOrderListBean.DataBean> list) {
        this.Context = context;
        // The inflater is created once from the context and reused for every new row.
        inflater = LayoutInflater.from(Context);
        this.BusinessOrderListBean = list;
    }

    @Override
    public int getCount() {
        return BusinessOrderListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return BusinessOrderListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder view_holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here and the root's layout
            // attributes are not resolved against the list.
            convertView = inflater.inflate(R.layout.item_payable, null);
            view_holder = new viewHolder();
            view_holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            view_holder.tv_service_money = (TextView) convertView.findViewById(R.id.tv_service_money);
            view_holder.tv_order_service = (TextView) convertView.findViewById(R.id.tv_order_service);
            view_holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            view_holder.tv_order_address = (TextView) convertView.findViewById(R.id.tv_order_address);
            view_holder.tv_percentage_money = (TextView) convertView.findViewById(R.id.tv_percentage_money);
            view_holder.tv_percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
            convertView.setTag(view_holder);
        } else {
            view_holder = (viewHolder) convertView.getTag();
        }
        view_holder.tv_order_num.setText("商户：" + BusinessOrderListBean.get(position).getBusiness_name());
        // Prefers item_con and falls back to service_con when item_con is null or empty. For
        // example, item_con "" with service_con "S" shows the service label followed by S.
        if (BusinessOrderListBean.get(position).getItem_con() == null || BusinessOrderListBean.get(position).getItem_con().equals("")) {
            view_holder.tv_order_service.setText("服务项目：" + BusinessOrderListBean.get(position).getService_con());
        } else {
            view_holder.tv_order_service.setText("服务项目：" + BusinessOrderListBean.get(position).getItem_con());
        }
        view_holder.tv_order_address.setText("业主地址：" + BusinessOrderListBean.get(position).getAddress());
        // The payment time gets the completion suffix appended, for example "T" becomes "T完成".
        view_holder.tv_order_time.setText(BusinessOrderListBean.get(position).getPay_time()+"完成");
        view_holder.tv_service_money.setText("￥"+BusinessOrderListBean.get(position).getAll_fee());
        view_holder.tv_percentage_money.setText("￥"+BusinessOrderListBean.get(position).getRatio_fee());
        // The ratio is shown as a bare number with a percent sign, so a ratio of 10 displays
        // "10%".
        view_holder.tv_percentage.setText(BusinessOrderListBean.get(position).getRatio()+"%");
        return convertView;
    }

    public static class viewHolder {
        TextView tv_order_num;
        TextView tv_order_time;
        TextView tv_order_service;
        TextView tv_order_address;
        TextView tv_service_money;
        TextView tv_percentage_money;
        TextView tv_percentage;

    }
}
