/*
 * Fills a list of transport orders, one row per order. Each row shows the order number, status,
 * material, merchant, pickup and delivery time and address, fee and two phone numbers. Labeled
 * fields are built as small HTML strings that show the label in gray and the value darker. The
 * numeric status sets the status text and decides whether the exception action or the arrive
 * action is visible. Taps on the actions, the two phone numbers and the two navigation icons go to
 * one optional OnViewClickListener. It receives the order id, a phone number with a party label,
 * or the row position with a pickup or delivery label.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.TransportList;

import java.util.List;

public class TransportAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor; every bind and every tap reads the current element
     * at the row's position.
     */
    private List<TransportList> TransportList;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, every tap in a row is ignored.
     */
    OnViewClickListener onViewClickListener;

    public TransportAdapter(Context context, List<TransportList> transportList) {
        this.context = context;
        TransportList = transportList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public int getCount() {
        return TransportList.size();
    }

    @Override
    public Object getItem(int position) {
        return TransportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated; recycled rows reuse the holder
        // stored as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.transport_item, null);
            holder = new ViewHolder();
            holder.iv_pick_daohang = (ImageView) convertView.findViewById(R.id.iv_pick_daohang);
            holder.iv_deliver_daohang = (ImageView) convertView.findViewById(R.id.iv_deliver_daohang);
            holder.txt_order_number = (TextView) convertView.findViewById(R.id.txt_order_number);
            holder.txt_order_type = (TextView) convertView.findViewById(R.id.txt_order_type);
            holder.txt_transport_material = (TextView) convertView.findViewById(R.id.txt_transport_material);
            holder.txt_shop_info = (TextView) convertView.findViewById(R.id.txt_shop_info);
            holder.tv_owenr_phone = (TextView) convertView.findViewById(R.id.tv_owenr_phone);
            holder.tv_transport_money = (TextView) convertView.findViewById(R.id.tv_transport_money);
            holder.tv_shop_phone = (TextView) convertView.findViewById(R.id.tv_shop_phone);
            holder.txt_pick_time = (TextView) convertView.findViewById(R.id.txt_pick_time);
            holder.txt_pick_address = (TextView) convertView.findViewById(R.id.txt_pick_address);
            holder.txt_deliver_time = (TextView) convertView.findViewById(R.id.txt_deliver_time);
            holder.txt_deliver_address = (TextView) convertView.findViewById(R.id.txt_deliver_address);
            holder.txt_arrive = (TextView) convertView.findViewById(R.id.txt_arrive);
            holder.txt_exception = (TextView) convertView.findViewById(R.id.txt_exception);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_order_number.setText("订单号：" + TransportList.get(position).getOrder_no());
        // Each labeled line goes through setFontColorSize and Html.fromHtml, so it shows as
        // two-color styled text instead of raw markup.
        holder.txt_transport_material.setText(Html.fromHtml(setFontColorSize("运输材料：", TransportList.get(position).getRemark())));
        holder.txt_shop_info.setText(Html.fromHtml(setFontColorSize("商户信息：", TransportList.get(position).getBusiness_name())));
        holder.txt_pick_time.setText(Html.fromHtml(setFontColorSize("取货时间：", TransportList.get(position).getPick_time())));
        holder.txt_pick_address.setText(Html.fromHtml(setFontColorSize("取货地址：", TransportList.get(position).getPick_address())));
        holder.txt_deliver_time.setText(Html.fromHtml(setFontColorSize("送货时间：", TransportList.get(position).getDelive_time())));
        // The consignee phone is set as plain text, unlike the labeled fields, and gets an
        // underline next.
        holder.tv_owenr_phone.setText(TransportList.get(position).getConsignee_phone());
        // The underline flag is added to the flags already set on the paint.
        holder.tv_owenr_phone.getPaint().setFlags(holder.tv_owenr_phone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.tv_shop_phone.setText(TransportList.get(position).getBusiness_phone());
        holder.tv_shop_phone.getPaint().setFlags(holder.tv_shop_phone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.txt_deliver_address.setText(Html.fromHtml(setFontColorSize("送货地址：", TransportList.get(position).getDelive_address())));
        // The fee is followed by the yuan unit, so a fee of 12 shows as "12元".
        holder.tv_transport_money.setText(TransportList.get(position).getFee() + "元");
        // Status codes 0, 1 and 2 show exactly one of the exception and arrive actions. Codes 3, 4,
        // 5 and 8 hide both. Any other value sets no visibility, so those views keep whatever
        // state they had.
        switch (TransportList.get(position).getStatus()) {
            case 0:
                holder.txt_order_type.setText("预约成功");
                holder.txt_exception.setVisibility(View.VISIBLE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
            case 1:
                holder.txt_order_type.setText("待取货");
                holder.txt_exception.setVisibility(View.VISIBLE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
            case 2:
                holder.txt_order_type.setText("已取货");
                holder.txt_exception.setVisibility(View.GONE);
                holder.txt_arrive.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.txt_order_type.setText("已到达");
                holder.txt_exception.setVisibility(View.GONE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
            case 4:
                holder.txt_order_type.setText("退回商家");
                holder.txt_exception.setVisibility(View.GONE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
            case 5:
                holder.txt_order_type.setText("已完成");
                holder.txt_exception.setVisibility(View.GONE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
            case 8:
                holder.txt_order_type.setText("已取消");
                holder.txt_exception.setVisibility(View.GONE);
                holder.txt_arrive.setVisibility(View.GONE);
                break;
        }
        // Click listeners are set again on every bind, so a recycled row reports the order it now
        // shows rather than the one it showed before.
        holder.txt_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.arriveTran(TransportList.get(position).getId());
            }
        });

        holder.txt_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.refund(TransportList.get(position).getId());
            }
        });

        holder.tv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.call(TransportList.get(position).getBusiness_phone(), "商家");
            }
        });
        holder.tv_owenr_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.call(TransportList.get(position).getConsignee_phone(), "业主");
            }
        });
        holder.iv_pick_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.GoMap(position, "取货");
            }
        });
        holder.iv_deliver_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null)
                    onViewClickListener.GoMap(position, "送货");
            }
        });
        return convertView;
    }

    /**
     * Wraps the label in a gray font tag and the value in a darker one; for label "A" and value
     * "B" it returns <font color='#9A9A9A'>A</font><font color='#515151'>B</font>.
     */
    private String setFontColorSize(String textOne, String textTwo) {
        return "<font color='#9A9A9A'>" + textOne + "</font><font color='#515151'>" + textTwo + "</font>";
    }

    /**
     * Non-static inner class holding the looked-up views of one row; it is stored as that row's
     * tag.
     */
    class ViewHolder {
        TextView txt_order_number, txt_order_type, txt_transport_material, txt_shop_info, txt_pick_time, txt_pick_address,
                txt_deliver_time, txt_deliver_address, txt_exception, txt_arrive, tv_transport_money,
                tv_owenr_phone, tv_shop_phone;
        ImageView iv_pick_daohang, iv_deliver_daohang;
    }

    /**
     * Callbacks for row actions. arriveTran and refund get the order id, call gets a phone number
     * and a party label, and GoMap gets the row position and a pickup or delivery label.
     */
    public interface OnViewClickListener {
        void arriveTran(int id);

        void refund(int id);

        void call(String phone, String text);

        void GoMap(int position, String type);
    }
}
