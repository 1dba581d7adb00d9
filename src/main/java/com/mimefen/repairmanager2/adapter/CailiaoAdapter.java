/*
 * Shows materialSearch items as rows with a name, a price line and a delete control, built on
 * BaseAbstactRecycleAdapter. creatHolder inflates a row and getViewHolder fills it from the list.
 * A delete tap is passed by position to the HelpOrderCallBack, which must be set through
 * setmHelpOrderCallBack before any row is tapped.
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
import com.mimefen.repairmanager2.bean.materialSearch;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;

import java.util.List;

public class CailiaoAdapter extends BaseAbstactRecycleAdapter<materialSearch, CailiaoAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    HelpOrderCallBack mHelpOrderCallBack;
    public CailiaoAdapter(Context context){

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public void getViewHolder(CailiaoAdapter.ViewHolder baseViewHolder, int position, List<materialSearch> list) {

        baseViewHolder.txtLvwItemServiceName.setText(list.get(position).getName());
        // The price line is the sale price, the 元 unit, " * ", the count and the item's unit. For
        // example, price 12, count 3 and unit 个 give "12元 * 3个".
        baseViewHolder.txtLvwItemServicePrice.setText(list.get(position).getSale_price() + "元 * " + list.get(position).getCount() + list.get(position).getUnit());
        baseViewHolder.txtLvwItemServiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from this bind, so the callback gets the index
                // the row had when it was last bound.
                mHelpOrderCallBack.deletMaterial(position);
            }
        });

    }

    @Override
    public CailiaoAdapter.ViewHolder creatHolder(ViewGroup parent) {
        // With attachToRoot false, RecyclerView adds the row itself, while the row still takes its
        // layout params from parent.
        View view = mInflater.inflate(R.layout.lvw_blankform_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_lvw_item_serviceName)
        TextView txtLvwItemServiceName;
        @BindView(R.id.txt_lvw_item_servicePrice)
        TextView txtLvwItemServicePrice;
        @BindView(R.id.txt_lvw_item_service_delete)
        TextView txtLvwItemServiceDelete;
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack){
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }
}
