/*
 * Lists the materials of a merchant order in the same row layout as the service items, showing the
 * name, the quantity with its unit, and the sale price after a yuan sign.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;

import java.util.List;

/**
 * 商户订单详情里的材料清单：名称、数量、单价
 */
public class ServiceAdapter2 extends BaseAdapter {
    private Context context;
    private List<ShangHuOrderListBean.DataBean.MaterialBean> list;

    public ServiceAdapter2(Context context, List<ShangHuOrderListBean.DataBean.MaterialBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            // No holder is kept, so the text views are looked up on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        }
        ShangHuOrderListBean.DataBean.MaterialBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + item.getNumber() + (item.getUnit() == null ? "" : item.getUnit()));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getSale_price());
        return convertView;
    }
}
