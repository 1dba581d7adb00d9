/*
 * Lists the service lines of a help order, using the same row layout as the material list: name,
 * fee and count text, and a delete control. The base adapter calls creatHolder to make rows and
 * getViewHolder to fill one from the ServiceList.DataBean at a position. A tap on delete goes to
 * the HelpOrderCallBack set through setmHelpOrderCallBack. That callback must be set before a tap,
 * since it is not null-checked.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;

import java.util.List;

public class HelpOrderServicelAdapter extends BaseAbstactRecycleAdapter<ServiceList.DataBean, HelpOrderServicelAdapter.ViewHolder> {
    HelpOrderCallBack mHelpOrderCallBack;
    Context mContext;
    LayoutInflater mInflater;

    public HelpOrderServicelAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void getViewHolder(ViewHolder viewHolder, final int position, List<ServiceList.DataBean> datas) {
        // A null or empty name falls back to the category name, so the row always shows some label
        // taken from the item.
        if(datas.get(position).getName()==null||datas.get(position).getName().equals("")){
            viewHolder.txtLvwItemServiceName.setText(datas.get(position).getCategory_name());
        }else{
            viewHolder.txtLvwItemServiceName.setText(datas.get(position).getName());
        }
        // Without a fee only the count is shown. For example, fee "30" with count 2 gives "30元 *
        // 2", while a missing fee with count 2 gives "* 2".
        if (datas.get(position).getService_fee() == null || datas.get(position).getService_fee().equals("")) {
            viewHolder.txtLvwItemServicePrice.setText("* "+datas.get(position).getCount());
        } else {
            viewHolder.txtLvwItemServicePrice.setText(datas.get(position).getService_fee() + "元 * " + datas.get(position).getCount());
        }
        viewHolder.txtLvwItemServiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index this row had when bound. The callback decides what to remove.
                mHelpOrderCallBack.deleteService(position);
            }
        });
    }

    @Override
    public ViewHolder creatHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.lvw_blankform_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack) {
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_lvw_item_serviceName)
        TextView txtLvwItemServiceName;
        @BindView(R.id.txt_lvw_item_servicePrice)
        TextView txtLvwItemServicePrice;
        @BindView(R.id.txt_lvw_item_service_delete)
        TextView txtLvwItemServiceDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
