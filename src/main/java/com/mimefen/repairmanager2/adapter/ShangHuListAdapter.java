/*
 * Shows merchant orders in a list, one row per order. Each row carries the service text, a confirm
 * bar, the balance amount, the merchant name and level, the service address, the booking time, the
 * transport need and a status label. Data arrives through setList rather than the constructor, and
 * getCount treats a null list as empty. Taps on the shop area and the confirm button go to an
 * optional OnViewClickListener. The shop area passes the merchant's name, phone and address, and
 * the confirm button passes the row position.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;

import java.util.List;

public class ShangHuListAdapter extends BaseAdapter {


    Context context;
    List<ShangHuOrderListBean.DataBean> list;
    /**
     * This listener is optional. Taps are ignored while it is null.
     */
    OnViewClickListener onViewClickListener;

    /**
     * The list reference is stored as given. The view refreshes only after the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<ShangHuOrderListBean.DataBean> list) {
        this.list = list;
    }

    /**
     * These are the callbacks the row views raise. showShopInfo gets a title and the merchant's
     * details, and isRead gets the tapped row's position.
     */
    public interface OnViewClickListener{
        void showShopInfo(String title, String businessName, String userPhone, String shopAddress);
        void isRead(int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public ShangHuListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only reached once a list is
        // set.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if(view==null){
            // The row is inflated against the parent without being attached, so the parent's
            // layout params apply.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_shanghu_item,viewGroup,false);
            // The holder binds its fields through Butter Knife in its constructor. The
            // RecyclerView base class is used here only to keep the item view.
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        ShangHuOrderListBean.DataBean dataBean = list.get(i);

        String address = dataBean.getAddress();
        // The business must be non-null. Its address, name and phone feed the shop-info callback,
        // while the row's own address is shown as the service address.
        ShangHuOrderListBean.DataBean.BusinessBean business = dataBean.getBusiness();
        final String shopAddress = business.getAddress();
        final String business_name = business.getBusiness_name();
        final String user_phone = business.getUser_phone();
        String status = dataBean.getStatus();
        String remark = dataBean.getRemark();
        String order_time = dataBean.getOrder_time();
        String is_balance = dataBean.getIs_balance();
        String is_transport = dataBean.getIs_transport();
        String service_con = dataBean.getService_con();
        String item_con = dataBean.getItem_con();

        // The service text comes from item_con, then service_con, then remark, and an empty or
        // null value moves on to the next one.
        if(item_con != null && !"".equals(item_con)){
            holder.txt_shop_info.setText("服务项目：" + item_con);
        } else if (service_con != null && !"".equals(service_con)) {
            holder.txt_shop_info.setText("服务项目：" + service_con);
        }else {
            holder.txt_shop_info.setText("服务项目："+remark);
        }

        // The confirm bar shows only for unread orders (is_read "0") in status "0" or "1". Every
        // branch sets the visibility, because a recycled row may still show it.
        if(dataBean.getIs_read().equals("0")){
            if(status.equals("0") || status.equals("1")){
                holder.ll_ok.setVisibility(View.VISIBLE);
            }else {
                holder.ll_ok.setVisibility(View.GONE);
            }
        }else {
            holder.ll_ok.setVisibility(View.GONE);
        }


        // An is_balance of "1" shows balance_fee, and "0" shows "0.00元". Any other value leaves
        // txt_money as the recycled row had it.
        if (is_balance.equals("1")){
            holder.txt_money.setText(dataBean.getBalance_fee()+"元");
        } else if (is_balance.equals("0")) {
            holder.txt_money.setText("0.00元");
        }

        holder.txt_person_name_and_phone.setText(business_name);

        if(dataBean.getBusiness().getLevel_name() != null && !dataBean.getBusiness().getLevel_name().equals("")){
            holder.txt_shop_level.setVisibility(View.VISIBLE);
            holder.txt_shop_level.setText(dataBean.getBusiness().getLevel_name());
        }else {
            // INVISIBLE rather than GONE keeps the level's space, so the row layout does not
            // shift.
            holder.txt_shop_level.setVisibility(View.INVISIBLE);
        }

        holder.txt_shop_address.setText("服务地址：" + address);

        holder.txt_time.setText("预约时间："+order_time);

        // Any is_transport other than "0" is shown as needing transport.
        if(is_transport.equals("0")){
            holder.txt_need_tran.setText("不需要运输");
        }else{
            holder.txt_need_tran.setText("需要运输");
        }

            // Each status code maps to a label. A code not listed, such as "6", leaves the label
            // from the recycled row.
            switch(status){
                case "0":
                    holder.txt_order_type.setText("已提交");
                    break;
                case "1":
                    holder.txt_order_type.setText("预约成功");
                    break;
                case "2":
                    holder.txt_order_type.setText("已完工");
                    break;
                case "3":
                    holder.txt_order_type.setText("已审核");
                    break;
                case "4":
                    holder.txt_order_type.setText("已完成");
                    break;
                case "5":
                    holder.txt_order_type.setText("已到达");
                    break;
                case "8":
                    holder.txt_order_type.setText("已取消");
                    break;
            }

        //点击商户信息按钮
        holder.iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener != null){
                    onViewClickListener.showShopInfo("商户信息",business_name,user_phone,shopAddress);
                }
            }
        });

        holder.bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener != null){
                    // Only the position is passed, so the receiver looks up the order in its own
                    // list.
                    onViewClickListener.isRead(i);
                }
            }
        });

        return view;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.txt_money)
            TextView txt_money;
            @BindView(R.id.txt_need_tran)
            TextView txt_need_tran;
            @BindView(R.id.txt_shop_address)
            TextView txt_shop_address;
            @BindView(R.id.txt_time)
            TextView txt_time;
            @BindView(R.id.txt_shop_info)
            TextView txt_shop_info;
            @BindView(R.id.txt_order_type)
            TextView txt_order_type;
            @BindView(R.id.txt_person_name_and_phone)
            TextView txt_person_name_and_phone;
            @BindView(R.id.iv_shop)
            LinearLayout iv_shop;
            @BindView(R.id.ll_ok)
            LinearLayout ll_ok;
            @BindView(R.id.bt_ok)
            Button bt_ok;
            @BindView(R.id.txt_shop_level)
            TextView txt_shop_level;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }

    }
}
