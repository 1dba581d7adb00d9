/*
 * Backs a ListView of cities, showing each city name and coloring it by the item's check flag.
 * getView reuses rows through a ViewHolder kept in the row tag. setmData swaps the list that
 * getCount, getItem and getView read.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.CityListBean;

import java.util.List;

public class DialogFragmentCityListViewAdapter extends BaseAdapter {
    List<CityListBean.DataBean.CityBean> mData;
    Context mContext;
    public DialogFragmentCityListViewAdapter(List<CityListBean.DataBean.CityBean> data, Context context){
        mData = data;
        mContext = context;
    }

    public void setmData( List<CityListBean.DataBean.CityBean> list){
        mData = list;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so no getView or getItem call reaches it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item,parent,false);
            viewHolder.txtLvItem = (TextView) convertView.findViewById(R.id.txt_lv_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtLvItem.setText(mData.get(position).getCity_name());
        // Both branches set a color, because a reused row may still carry the color of the city it
        // showed before.
        if(mData.get(position).isCheck()){
            viewHolder.txtLvItem.setTextColor(Color.parseColor("#ff0038"));
        }else{
            viewHolder.txtLvItem.setTextColor(Color.parseColor("#181818"));
        }
        return convertView;
    }

    static class ViewHolder{
        TextView txtLvItem;
    }
}
