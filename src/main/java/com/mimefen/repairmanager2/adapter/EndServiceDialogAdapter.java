/*
 * Backs a RecyclerView of items that can be checked and counted: each row shows a check box, a
 * name, a price with unit and a count with add and reduce buttons. Row clicks reach the item click
 * listener with the position read back from the view tag. The add and reduce buttons hand the
 * position and the count TextView to the EndServiceCallBack. getCheckList folds the checked items
 * of the base list into map, keyed by item id, and returns them in the reused mCheckList.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.mvp_view.EndOnRecycleViewItemClickListener;
import com.mimefen.repairmanager2.mvp_view.EndServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndServiceDialogAdapter extends BaseAbstactRecycleAdapter<ServiceList.DataBean, EndServiceDialogAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Must be set through setmEndServiceCallBack before any add or reduce press, since the button
     * listeners call it directly.
     */
    EndServiceCallBack EndServiceCallBack;
    EndOnRecycleViewItemClickListener clickListener;

    /**
     * Checked items accumulated across getCheckList calls, keyed by item id. Nothing here removes
     * entries, so they stay until setMap replaces the whole map.
     */
    Map<String, ServiceList.DataBean> map;

    LayoutInflater mInflater;
    List<ServiceList.DataBean> mCheckList;
    Context mContext;

    public EndServiceDialogAdapter(Context context) {
        this.mContext = context;
        mCheckList = new ArrayList<>();
        map = new HashMap<>();
    }

    public Map<String, ServiceList.DataBean> getMap() {
        return map;
    }

    public void setMap(Map<String, ServiceList.DataBean> map) {
        this.map = map;
    }

    @Override
    public void getViewHolder(final ViewHolder baseViewHolder, final int position, List<ServiceList.DataBean> list) {
        // The position is stored as the row's tag so the one shared onClick can tell which row was
        // clicked.
        baseViewHolder.itemView.setTag(position);
        baseViewHolder.itemView.setOnClickListener(this);
        baseViewHolder.cbWriteBlankFormDialogMaterialCheck.setChecked(list.get(position).isCheck());
        baseViewHolder.txtWriteBlankFormDialogMaterialName.setText(list.get(position).getName());
        baseViewHolder.txtWriteBlankFormDialogMaterialPrice.setText(list.get(position).getPrice() + list.get(position).getUnit());
        // Appending an empty string turns the count into text, so setText takes the CharSequence
        // overload.
        baseViewHolder.txtWriteBlankFormDialogMaterialCount.setText(list.get(position).getCount() + "");
        // Both button listeners capture the position from this bind and pass the row's count
        // TextView with it.
        baseViewHolder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndServiceCallBack.addService(position, baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
        baseViewHolder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndServiceCallBack.reduceService(position, baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
    }

    @Override
    public ViewHolder creatHolder(ViewGroup parent) {
        // The row is inflated without attaching so that the RecyclerView can add it itself.
        mInflater = LayoutInflater.from(parent.getContext());
        View itemView = mInflater.inflate(R.layout.dialog_writeblankform_material_ltem, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Result order follows the HashMap, not the list. Example: with item A checked, the first call
     * stores A itself; a second call finds A's id present and raises that stored count by one.
     * Repeated calls therefore keep increasing it, and because the stored bean is the list item,
     * the row's count rises too.
     */
    public List<ServiceList.DataBean> getCheckList() {
        if (mCheckList != null && mCheckList.size() > 0) {
            // The same list object is returned on every call, so a list taken from an earlier call
            // is emptied and refilled in place.
            mCheckList.clear();
        }
        List<ServiceList.DataBean> list = getmList();
        if (list != null && list.size() > 0) {
            for (ServiceList.DataBean bean : list) {
                if (bean.isCheck()) {
                    if (map.containsKey(bean.getId())) {
                        ServiceList.DataBean bean2 = map.get(bean.getId());
                        bean2.setCount(bean2.getCount() + 1);
                        map.put(bean2.getId(), bean2);
                    } else {
                        map.put(bean.getId(), bean);
                    }
                }
            }
        }
        for (Map.Entry<String, ServiceList.DataBean> entry : map.entrySet()) {
            // Null values, which a map passed to setMap may hold, are skipped.
            if (entry.getValue() != null) {
                mCheckList.add(entry.getValue());
            }
        }
        return mCheckList;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag is the boxed position set in getViewHolder, and the cast unboxes it.
            clickListener.onDialogServiceItemClick((int) v.getTag(), v);
        }
    }

    public void setmEndServiceCallBack(EndServiceCallBack EndServiceCallBack) {
        this.EndServiceCallBack = EndServiceCallBack;
    }

    public void setItemClickListener(EndOnRecycleViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_write_blank_form_dialog_materialCheck)
        CheckBox cbWriteBlankFormDialogMaterialCheck;
        @BindView(R.id.txt_write_blank_form_dialog_materialName)
        TextView txtWriteBlankFormDialogMaterialName;
        @BindView(R.id.txt_write_blank_form_dialog_materialPrice)
        TextView txtWriteBlankFormDialogMaterialPrice;
        @BindView(R.id.btn_write_blank_form_dialog_materialReduce)
        Button btnWriteBlankFormDialogMaterialReduce;
        @BindView(R.id.txt_write_blank_form_dialog_materialCount)
        TextView txtWriteBlankFormDialogMaterialCount;
        @BindView(R.id.btn_write_blank_form_dialog_materialAdd)
        Button btnWriteBlankFormDialogMaterialAdd;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
