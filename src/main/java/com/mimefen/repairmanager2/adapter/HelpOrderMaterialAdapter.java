/*
 * Lists the material lines of a help order, one row each with a name, a "price元 * count" text and
 * a delete control. The base adapter calls creatHolder to inflate a row and getViewHolder to fill
 * it from the data list at a given position. A tap on delete is handed to the HelpOrderCallBack
 * stored by setmHelpOrderCallBack. That callback has to be set before any delete view is tapped,
 * because the click handler uses it without a null check.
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
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;

import java.util.List;

public class HelpOrderMaterialAdapter extends BaseAbstactRecycleAdapter<MaterialList.DataBean,HelpOrderMaterialAdapter.ViewHolder> {
    HelpOrderCallBack mHelpOrderCallBack;
    Context mContext;
    LayoutInflater mInflater;

    public HelpOrderMaterialAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void getViewHolder(ViewHolder viewHolder, final int position, List<MaterialList.DataBean> datas) {
        viewHolder.txtLvwItemServiceName.setText(datas.get(position).getName());
        // Price and count are joined as text, so a price of "12.5" and a count of 3 show as "12.5元
        // * 3".
        viewHolder.txtLvwItemServicePrice.setText(datas.get(position).getPrice()+"元 * "+datas.get(position).getCount());
        viewHolder.txtLvwItemServiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when the row was last bound. It is not looked up
                // again at click time.
                mHelpOrderCallBack.deletMaterial(position);
            }
        });
    }

    @Override
    public ViewHolder creatHolder(ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row layout params suited to the
        // RecyclerView without adding it to the parent here.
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
            // Fills the three @BindView fields from itemView. The holder is unusable in
            // getViewHolder until this has run.
            ButterKnife.bind(this, itemView);
        }
    }
}
