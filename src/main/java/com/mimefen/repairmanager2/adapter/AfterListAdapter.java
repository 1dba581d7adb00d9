/*
 * Binds OrderAgainListBean.DataBean records into after_item rows for a list view, one row per
 * record. getView reuses rows through a ViewHolder kept as the view tag and fills the text from
 * the record and its business. It turns the status string into a display index and then into a
 * label, and wires two click targets. Clicks go to the OnViewClickListener given to
 * setOnViewClickListener; until one is set, clicks do nothing. The constructor keeps a reference
 * to the caller's list, so later changes to it appear once the host list redraws.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;

import java.util.List;

public class AfterListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the host list draws empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when items are inserted or removed.
        return position;
    }
    /**
     * Receives row clicks. It is null until setOnViewClickListener runs, so each click handler
     * checks it first.
     */
    OnViewClickListener onViewClickListener;


    @Override
    public View getView(final int position1, View convertView1, ViewGroup parent) {
        View itemView=null;
        ViewHolder holder;
        // A null convertView means there is no recycled row. A new row is inflated without
        // attaching it, since the parent only supplies layout params, and its children are cached
        // in the holder. Otherwise the old row and its holder are reused, so every field below
        // must be rebound because the row still shows the previous record.
        if (convertView1 == null) {
            holder = new ViewHolder();
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.after_item, parent, false);
            holder.iv_shop=itemView.findViewById(R.id.iv_shop);
            holder.txt_person_name_and_phone= (TextView) itemView.findViewById(R.id.txt_person_name_and_phone);
            holder.txt_order_type= (TextView) itemView.findViewById(R.id.txt_order_type);
            holder.bt_ok= (Button) itemView.findViewById(R.id.bt_ok);
            holder.ll_ok= (LinearLayout) itemView.findViewById(R.id.ll_ok);
            holder.txt_time= (TextView) itemView.findViewById(R.id.txt_time);
            holder.txt_shop_info= (TextView) itemView.findViewById(R.id.txt_shop_info);
            holder.txt_shop_address= (TextView) itemView.findViewById(R.id.txt_shop_address);
            holder.txt_after_level= (TextView) itemView.findViewById(R.id.txt_after_level);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
            itemView = convertView1;
        }
        // These values are final so the anonymous click listeners created below can capture this
        // row's data.
        final OrderAgainListBean.DataBean dataBean = list.get(position1);
        final String shopAddress= dataBean.getBusiness().getAddress();
        final String business_name = dataBean.getBusiness().getBusiness_name();
        final String user_phone = dataBean.getBusiness().getBusiness_phone();
        String status = dataBean.getStatus();
        String date_time = dataBean.getOrder_time();

        // The confirm area shows only for unread records (is_read "0") whose status is "0" or "1".
        // For example, is_read "0" with status "2" hides it.
        if (dataBean.getIs_read().equals("0")&&(status.equals("0")||status.equals("1"))) {
            holder.ll_ok.setVisibility(View.VISIBLE);
        } else {
            holder.ll_ok.setVisibility(View.GONE);
        }

        holder.txt_person_name_and_phone.setText(business_name);

        // The level label is hidden when the level name is null or empty, and shown with that name
        // otherwise.
        if (dataBean.getBusiness().getLevel_name() != null && !dataBean.getBusiness().getLevel_name().equals("")) {
            holder.txt_after_level.setVisibility(View.VISIBLE);
            holder.txt_after_level.setText(dataBean.getBusiness().getLevel_name());
        } else {
            holder.txt_after_level.setVisibility(View.GONE);
        }
        holder.txt_shop_address.setText("问题描述："+dataBean.getQuestion_desc());
        holder.txt_shop_info.setText("业主电话："+dataBean.getCustomer_phone());
        holder.txt_time.setText("上门时间：" + date_time);

        // Map the server status code to the display state index
        int type = -1;
        // Server codes do not follow display order: "3"→5, "4"→6, "5"→3, "6"→4, "8"→7. Any other
        // code, such as "7", leaves type at -1, and the label is cleared below.
        switch (status){
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 5;
                break;
            case "4":
                type = 6;
                break;
            case "5":
                type = 3;
                break;
            case "6":
                type = 4;
                break;
            case "8":
                type = 7;
                break;
        }


        // Index -1 from an unknown code reaches the default case, which clears the text so a
        // recycled row does not keep the previous record's label.
        switch (type) {
            case 0:
                holder.txt_order_type.setText("已提交");

                break;
            case 1:
                holder.txt_order_type.setText("预约成功");
                break;
            case 2:
                holder.txt_order_type.setText("工人到达");
                break;
            case 3:
                holder.txt_order_type.setText("待支付");

                break;
            case 4:
                holder.txt_order_type.setText("已完成");
                break;
            case 5:
                holder.txt_order_type.setText("工人取证");
                break;
            case 6:
                holder.txt_order_type.setText("工人完工");
                break;
            case 7:
                holder.txt_order_type.setText("已取消");
                break;
            default:
                holder.txt_order_type.setText("");
                break;

        }


        // New listeners are set on every bind and replace those of a recycled row, so a click
        // reports this row's business name, phone and address under the fixed title.
        holder.iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.showShopInfoafter("商户信息",business_name, user_phone,shopAddress);
                }
            }
        });
        // Only the position is reported; the listener is expected to find the record itself.
        holder.bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.isReadafter(position1);
                }
            }
        });

        return itemView;
    }
    /**
     * Implemented by the host to react to the shop area and confirm button clicks.
     */
    public interface OnViewClickListener {

        void isReadafter(int position);

        void showShopInfoafter(String title,String business_name, String user_phone,String shopAddress);
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;

    }
    /**
     * Caches the child views found once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
        private LinearLayout iv_shop;
        private TextView txt_person_name_and_phone;
        private TextView txt_order_type;
        private Button bt_ok;
        private LinearLayout ll_ok;
        private TextView txt_time;
        private TextView txt_shop_info;
        private TextView txt_shop_address;
        private TextView txt_after_level;
    }

    /**
     * The constructor stores this context, but getView inflates with the parent's context instead.
     */
    Context context;
    List<OrderAgainListBean.DataBean> list;
    public AfterListAdapter(Context context, List<OrderAgainListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

}
