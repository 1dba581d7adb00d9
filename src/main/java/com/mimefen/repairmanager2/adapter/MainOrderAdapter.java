/*
 * Binds pending orders to RecyclerView rows from the rv_newmain layout, with the views looked up
 * by ButterKnife. For each order, getViewHolder writes a service summary, the customer's contact
 * line, the address and the creation time. It also wires a row click that hands the order to
 * OnMainItemClickListener.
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
import com.mimefen.repairmanager2.bean.NotDoOrderBean;

import java.util.List;

public class MainOrderAdapter extends BaseAbstactRecycleAdapter<NotDoOrderBean.DataBean, MainOrderAdapter.MyViewHolder> {

    Context context;

    public MainOrderAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder creatHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_newmain, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The click handler captures position and list at bind time and looks the item up only when
     * tapped. If no listener is set, taps do nothing.
     */
    @Override
    public void getViewHolder(MyViewHolder holder, final int position, final List<NotDoOrderBean.DataBean> list) {

        /**
         * 待完成订单列表点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMainItemClickListener != null) {
                    onMainItemClickListener.onItemClick(list.get(position));
                }
            }
        });

        // Each service adds its name, "*", its count and two spaces. Services A with count 2 and B
        // with count 1 give "A*2  B*1  ", so an order named Repair shows "Repair(A*2  B*1  )".
        List<NotDoOrderBean.DataBean.ServiceBean> services = list.get(position).getService(); //服务名称
        String c = "";
        if (services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                c += services.get(i).getName() + "*" + services.get(i).getCount() + "  ";
            }
        }
        // With no services the text stays empty, and a fixed placeholder replaces it so the
        // brackets are never empty.
        if(c.equals("")){
            c="暂无";
        }
        holder.txtServiceNameNewmainItem.setText(list.get(position).getName() + "(" + c + ")");
        // An empty user name shows just the phone number. Otherwise the name and phone are joined
        // by four spaces.
        if(list.get(position).getUser_name().equals("")){
            holder.txtPhoneNumnerNewmainItem.setText(list.get(position).getUser_phone());
        }else {
            holder.txtPhoneNumnerNewmainItem.setText(list.get(position).getUser_name() + "    " + list.get(position).getUser_phone());
        }

        holder.txtAddressNewmainItem.setText(list.get(position).getAddress());
        holder.txtTimeNewmainItem.setText(list.get(position).getCreate_time());
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_paytstatus_newmain)
        TextView txtPatstatusNewmain;
        @BindView(R.id.txt_service_name_newmain_item)
        TextView txtServiceNameNewmainItem;
        @BindView(R.id.txt_phone_numner_newmain_item)
        TextView txtPhoneNumnerNewmainItem;
        @BindView(R.id.txt_time_newmain_item)
        TextView txtTimeNewmainItem;
        @BindView(R.id.txt_address_newmain_item)
        TextView txtAddressNewmainItem;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }




    /**
     * Null until set. Rows bound earlier read it only at tap time, so setting it later takes
     * effect without rebinding.
     */
    OnMainItemClickListener onMainItemClickListener;

    public void setOnMainItemClickListener(OnMainItemClickListener onMainItemClickListener) {
        this.onMainItemClickListener = onMainItemClickListener;
    }

    public interface OnMainItemClickListener {
        void onItemClick(NotDoOrderBean.DataBean item);
    }
}
