/*
 * Feeds a list view with pending order rows. setList supplies the data, and getCount reports zero
 * until that happens. getView inflates a row or reuses a recycled one, caching its four TextViews
 * in a ViewHolder tag. It then fills the row from the DataBean at that position: a service
 * summary, the contact line, the address and the creation time.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;

import java.util.List;

public class OrderAdapterNewMain2 extends BaseAdapter {
    Context context;
    List<NotDoOrderBean.DataBean> list;
    public OrderAdapterNewMain2 (Context context) {
        this.context = context;
    }
    /**
     * Stores the caller's list by reference, not a copy, so getCount and getView read its current
     * contents on every call.
     */
    public void setList(List<NotDoOrderBean.DataBean> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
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
        // Inflates and looks up views only when there is no recycled row; the holder saved as the
        // tag lets later calls skip findViewById.
        if (convertView==null){
            convertView  = LayoutInflater.from(context).inflate(R.layout.rv_newmain, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_service_name_newmain_item);
            holder.phone = (TextView)convertView.findViewById(R.id.txt_phone_numner_newmain_item);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time_newmain_item);
            holder.address = (TextView) convertView.findViewById(R.id.txt_address_newmain_item);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Builds "name*count " for each service. Services A with count 2 and B with count 1 give
        // "A*2 B*1 ", trailing space included, so an order named X shows "X(A*2 B*1 )". The
        // service list must be non-null because size() is called on it.
        List<NotDoOrderBean.DataBean.ServiceBean> service = list.get(position).getService();
        String serviceInfo = "";
        if (service.size()>0){
            for (int i =0 ; i<service.size(); i++) {
                serviceInfo += service.get(i).getName() + "*" + service.get(i).getCount() + " ";
            }
        }
        // No services leave the string empty, so the placeholder text is shown inside the
        // parentheses instead.
        if (serviceInfo.equals("")){
            serviceInfo = "暂无";
        }
        holder.name.setText(list.get(position).getName() + "("+serviceInfo+")");
        // equals is called on the user name directly, so it must be non-null; an empty name shows
        // only the phone, otherwise the name, four spaces, then the phone.
        if (list.get(position).getUser_name().equals("")){
            holder.phone.setText(list.get(position).getUser_phone());
        }else {
            holder.phone.setText(list.get(position).getUser_name()+"    "+list.get(position).getUser_phone());
        }
        holder.address.setText(list.get(position).getAddress());
        holder.time.setText(list.get(position).getCreate_time());
        return convertView;
    }

    static class ViewHolder {
        TextView name ;
        TextView phone ;
        TextView address ;
        TextView time;
    }
}
