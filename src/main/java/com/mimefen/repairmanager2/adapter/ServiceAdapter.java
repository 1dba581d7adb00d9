/*
 * Lists the service items of a merchant order in the shared service row layout, one row per item,
 * showing the category name, a quantity prefixed with x, and the service fee after a yuan sign.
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
 * 商户订单详情里的服务项目清单：名称、数量、单价
 */
public class ServiceAdapter extends BaseAdapter {
    private Context context;
    private List<ShangHuOrderListBean.DataBean.BusinessItemBean> list;

    public ServiceAdapter(Context context, List<ShangHuOrderListBean.DataBean.BusinessItemBean> list) {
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
        // Only the layout is reused; the three text views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        }
        ShangHuOrderListBean.DataBean.BusinessItemBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCategory_name());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + item.getNum());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getService_fee());
        return convertView;
    }
}
