/*
 * Shows the chosen materials merged so that each id appears once, with counts summed. setList
 * merges incoming items into a map keyed by id and rebuilds the row list from it. Each row shows a
 * name, the price times the count, and a delete control. A delete click hands the position to
 * DeletCallBack and then redraws; the adapter never removes the row itself. getList and getMap
 * return the adapter's own list and map.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.DialogMaterialInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBlankFormMaterialAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Keyed by item id and kept across setList calls. setMap swaps it without rebuilding mList,
     * which only changes on the next setList.
     */
    Map<Integer, DialogMaterialInfo> map;
    List<DialogMaterialInfo> mList;

    public WriteBlankFormMaterialAdapter(Context context) {
        super();
        mContext = context;
        map = new HashMap<>();
        mList = new ArrayList<>();

    }

    // Merges entries with the same id by summing their counts, then rebuilds the list from the map
    public void setList(List<DialogMaterialInfo> list) {
        // The list must be non-null. The row list is rebuilt but the map is not cleared, so ids
        // from earlier calls stay and their counts add up. Example: id 7 with count 2, then id 7
        // with count 3 in a later call, gives one row with count 5.
        this.mList.clear();
        for (int i = 0; i < list.size(); i++) {
            DialogMaterialInfo info = list.get(i);
            if (map.containsKey(info.getId())) {
                map.get(info.getId()).setCount(map.get(info.getId()).getCount() + info.getCount());
            } else {
                // The first object seen for an id is stored as it is, so later merges change that
                // object's own count.
                map.put(info.getId(), info);
            }
        }
        // Rows follow HashMap iteration order, not the input order.
        for (Map.Entry<Integer, DialogMaterialInfo> item : map.entrySet()) {
            mList.add(item.getValue());
        }
    }

    public Map<Integer, DialogMaterialInfo> getMap() {
        return map;
    }

    public void setMap(Map<Integer, DialogMaterialInfo> map) {
        this.map = map;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            // Inflates with the parent's context, not mContext.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lvw_blankform_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtLvwItemServiceName.setText(mList.get(position).getName());
        // matches() needs the whole string to fit: digits alone, or digits with a point and up to
        // two decimals. "12.50",
        // "12" and "5" match and show as "12.50 * 3". "" and "abc" fail and get "元" appended.
        if (mList.get(position).getPrice().matches("\\d+|\\d*\\.\\d{0,2}")) {
            holder.txtLvwItemServicePrice.setText(mList.get(position).getPrice() + " * " + mList.get(position).getCount());
        } else {
            holder.txtLvwItemServicePrice.setText(mList.get(position).getPrice() + "元 * " + mList.get(position).getCount());
        }
        // The listener is replaced on each bind and captures the position shown at that time.
        holder.txtLvwItemServiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCallBack must be set before a click. It runs before the redraw, so any change
                // it makes through getList or getMap is shown.
                mCallBack.onDeleteMaterial(position);
                notifyDataSetChanged();
                notifyDataSetInvalidated();
            }
        });

        return view;
    }

    public List<DialogMaterialInfo> getList() {
        // Returns the live list, so changes made through it appear on the next redraw.
        return mList;
    }

    static class ViewHolder {
        @BindView(R.id.txt_lvw_item_serviceName)
        TextView txtLvwItemServiceName;
        @BindView(R.id.txt_lvw_item_servicePrice)
        TextView txtLvwItemServicePrice;
        @BindView(R.id.txt_lvw_item_service_delete)
        TextView txtLvwItemServiceDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    DeletCallBack mCallBack;

    public DeletCallBack getmCallBack() {
        return mCallBack;
    }

    public void setDeleteCallBack(DeletCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface DeletCallBack {
        void onDeleteMaterial(int position);
    }
}
