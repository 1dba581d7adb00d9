/*
 * Backs a RecyclerView of service categories that can be checked and counted. Each row shows a
 * check box, the category name, the service fee with a fixed suffix, and a count with add and
 * reduce buttons. Row clicks go to the OnRecycleViewItemClickListener with the position taken from
 * the tag. The buttons pass the position and count TextView to the HelpOrderCallBack. getCheckList
 * merges the checked items of the base list into map by id and returns them in mCheckList, which
 * setmCheckList can swap.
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
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.mvp_view.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndServiceDialogServiceAdapter extends BaseAbstactRecycleAdapter<ServiceList.DataBean, EndServiceDialogServiceAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Must be set through setmHelpOrderCallBack before a row's add or reduce button is pressed,
     * because the listeners call it without a check.
     */
    HelpOrderCallBack mHelpOrderCallBack;
    OnRecycleViewItemClickListener clickListener;

    /**
     * Checked items gathered across getCheckList calls, keyed by id. Entries are only added or
     * updated here, never removed, until setMap swaps the map.
     */
    Map<String, ServiceList.DataBean> map;

    LayoutInflater mInflater;
    List<ServiceList.DataBean> mCheckList;
    Context mContext;

    public EndServiceDialogServiceAdapter(Context context) {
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
        // The row's tag carries its position so the shared onClick can recover it.
        baseViewHolder.itemView.setTag(position);
        baseViewHolder.itemView.setOnClickListener(this);
        baseViewHolder.cbWriteBlankFormDialogMaterialCheck.setChecked(list.get(position).isCheck());
        baseViewHolder.txtWriteBlankFormDialogMaterialName.setText(list.get(position).getCategory_name());
        // Concatenation makes the fee into text with its suffix, so setText receives a string.
        baseViewHolder.txtWriteBlankFormDialogMaterialPrice.setText(list.get(position).getService_fee() + "元");
        baseViewHolder.txtWriteBlankFormDialogMaterialCount.setText(list.get(position).getCount() + "");
        // Both listeners keep the position from this bind and hand over the row's count TextView.
        baseViewHolder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelpOrderCallBack.addService(position, baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
        baseViewHolder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelpOrderCallBack.reduceService(position, baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
    }

    @Override
    public ViewHolder creatHolder(ViewGroup parent) {
        // Inflating without attaching leaves adding the row to the RecyclerView.
        mInflater = LayoutInflater.from(parent.getContext());
        View itemView = mInflater.inflate(R.layout.dialog_writeblankform_material_ltem, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The given list becomes the one that getCheckList clears and refills.
     */
    public void setmCheckList(List<ServiceList.DataBean> mCheckList) {
        this.mCheckList = mCheckList;
    }

    /**
     * Entries come out in HashMap order, not list order. Example: with service B checked, the
     * first call stores B itself; each later call finds B's id and adds one to that stored count.
     * Since the stored bean is the list item, the count shown in its row grows as well.
     */
    public List<ServiceList.DataBean> getCheckList() {
        // Clearing the held list means every earlier result of this method is refilled in place.
        if (mCheckList != null && mCheckList.size() > 0) {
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
            // Null values, which a map given to setMap may contain, are left out.
            if (entry.getValue() != null) {
                mCheckList.add(entry.getValue());
            }
        }
        return mCheckList;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Unboxes the position set as the tag in getViewHolder.
            clickListener.onDialogServiceItemClick((int) v.getTag(), v);
        }
    }

    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack) {
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }

    public void setItemClickListener(OnRecycleViewItemClickListener clickListener) {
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
