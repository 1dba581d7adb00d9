/*
 * Shows a list of GongyiBean entries in a RecyclerView, one row per entry with its name, its price
 * to two decimals in yuan, and a delete control. The base adapter's creatHolder hook inflates the
 * row, and getViewHolder fills it from the list passed in. A tap on delete reports the row
 * position to the OrderCallBack given through setOrderCallBack.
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
import com.mimefen.repairmanager2.bean.GongyiBean;
import com.mimefen.repairmanager2.mvp_view.OrderCallBack;

import java.text.DecimalFormat;
import java.util.List;

public class GongyiAdapter extends BaseAbstactRecycleAdapter<GongyiBean,GongyiAdapter.ViewHolder>{
    /**
     * Receives delete taps; it must be set before any delete view is tapped, since the listener
     * calls it without a null check.
     */
    OrderCallBack OrderCallBack;
    Context mContext;
    LayoutInflater mInflater;

    public GongyiAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void getViewHolder(ViewHolder baseViewHolder, int position, List<GongyiBean> list) {
        // Copied into a final local so the anonymous listener can capture the position as it was
        // at bind time.
        final int pos= position;

        baseViewHolder.txtLvwItemServiceName.setText(list.get(position).getName());
        // Pattern #0.00 always shows two decimals and at least one integer digit, e.g. 12.5
        // becomes 12.50 and 0.3 becomes 0.30.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String price = decimalFormat.format(list.get(position).getPrice());
        baseViewHolder.txtLvwItemServicePrice.setText(price+"元");

        baseViewHolder.txtLvwItemServiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderCallBack.deletGongyi(pos);
            }
        });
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

    @Override
    public ViewHolder creatHolder(ViewGroup viewGroup) {
        View item = mInflater.inflate(R.layout.lvw_blankform_item, viewGroup, false);
        ViewHolder holder=new ViewHolder(item);
        return holder;
    }
    public void setOrderCallBack(OrderCallBack OrderCallBack) {
        this.OrderCallBack = OrderCallBack;
    }
}
