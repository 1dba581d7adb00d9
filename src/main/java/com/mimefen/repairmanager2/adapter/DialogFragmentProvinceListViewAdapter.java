/*
 * Feeds a ListView with province entries. Each row shows the entry's province name, colored by the
 * entry's check flag, and rows are recycled through a holder kept in the view tag. The list is
 * held by reference and can be swapped with setmData.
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

public class DialogFragmentProvinceListViewAdapter extends BaseAdapter {

    List<CityListBean.DataBean> mData;
    Context mContext;

    public DialogFragmentProvinceListViewAdapter(List<CityListBean.DataBean> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * Only replaces the backing list; the ListView shows the new rows after the adapter is
     * notified, for example with notifyDataSetChanged.
     */
    public void setmData(List<CityListBean.DataBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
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
        // A new row is inflated against parent without being attached, and its text view is cached
        // in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item, parent, false);
            viewHolder.txtLvItem = (TextView) convertView.findViewById(R.id.txt_lv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtLvItem.setText(mData.get(position).getProvince_name());
        // Both branches set a color because a recycled row still carries the color of the entry it
        // showed before.
        if (mData.get(position).isCheck()){
            viewHolder.txtLvItem.setTextColor(Color.parseColor("#ff0038"));
        }else {
            viewHolder.txtLvItem.setTextColor(Color.parseColor("#181818"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView txtLvItem;

        ViewHolder() {
        }
    }
}
