/*
 * Lists mall material orders. Each row has an order number, a status label with action buttons
 * chosen by status and pay type, and a nested list of the order's materials. On every bind, a new
 * ShangchengOrderInfoAdapter is built from the row's materials, total count and total cost, and
 * set on the nested MyListView. The cancel button calls quxiao, and both the submit and pay
 * buttons call changePay. Each passes the row position to an optional listener.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.MaterialOrderList;
import com.mimefen.repairmanager2.view.MyListView;

import java.util.List;

public class ShangchengOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference and must be non-null, since getCount calls size on
     * it.
     */
    private List<MaterialOrderList.DataBean> orderList;
    OnViewClickListener onViewClickListener;


    public ShangchengOrderAdapter(Context context, List<MaterialOrderList.DataBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = null;

        if (convertView == null){
            viewHolder = new ViewHolder();
            // The row is inflated with a null root. The holder caches the three buttons and the
            // nested list so reused rows skip the lookups.
            view = View.inflate(context, R.layout.item_shangcheng, null);
            viewHolder.tv_order_no = view.findViewById(R.id.tv_order_no);
            viewHolder.tv_status = view.findViewById(R.id.tv_status);
            viewHolder.btn_order = view.findViewById(R.id.btn_order);
            viewHolder.btn_submit = view.findViewById(R.id.btn_submit);
            viewHolder.btn_pay = view.findViewById(R.id.btn_pay);
            viewHolder.mlv_list = view.findViewById(R.id.mlv_list);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // A fresh inner adapter per bind keeps the nested list in step with this row's order, even
        // when the row view is recycled from another order.
        ShangchengOrderInfoAdapter shangchengOrderInfoAdapter = new ShangchengOrderInfoAdapter(context, orderList.get(position).getMaterial(),
                orderList.get(position).getTotal_num(), orderList.get(position).getTotal_cost());
        viewHolder.mlv_list.setAdapter(shangchengOrderInfoAdapter);

        viewHolder.tv_order_no.setText("订单编号" + orderList.get(position).getOrder_no());

        // Status "0" shows the cancel button with either change-pay or pay, while "1", "2" and "3"
        // hide all three buttons. Any other status keeps the label and buttons of the recycled
        // row.
        switch (orderList.get(position).getStatus()){
            case "0":
                viewHolder.tv_status.setText("待付款");
                viewHolder.btn_order.setVisibility(View.VISIBLE);
                // With pay_type "2", the submit button is relabelled "更换支付方式" and the pay button
                // is hidden. Any other pay type shows "付款" instead.
                if (orderList.get(position).getPay_type().equals("2")){
                    viewHolder.btn_submit.setVisibility(View.VISIBLE);
                    viewHolder.btn_pay.setVisibility(View.GONE);
                    viewHolder.btn_submit.setText("更换支付方式");
                }
                else {
                    viewHolder.btn_pay.setText("付款");
                    viewHolder.btn_submit.setVisibility(View.GONE);
                    viewHolder.btn_pay.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                // A pay_type other than "1" or "2" leaves the status label from the recycled row.
                if (orderList.get(position).getPay_type().equals("1")){
                    viewHolder.tv_status.setText("已付款");
                }
                else if (orderList.get(position).getPay_type().equals("2")){
                    viewHolder.tv_status.setText("线下支付");
                }

                viewHolder.btn_order.setVisibility(View.GONE);
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_pay.setVisibility(View.GONE);
                break;
            case "2":
                viewHolder.tv_status.setText("已领取");
                viewHolder.btn_order.setVisibility(View.GONE);
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_pay.setVisibility(View.GONE);
                break;
            case "3":
                viewHolder.tv_status.setText("已取消");
                viewHolder.btn_order.setVisibility(View.GONE);
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_pay.setVisibility(View.GONE);
                break;
        }

        // The submit and pay buttons both call changePay, so the receiver must check the order's
        // pay_type to tell which action was meant.
        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onViewClickListener != null){
                    onViewClickListener.changePay(position);
                }
            }
        });

        viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null){
                    onViewClickListener.changePay(position);
                }
            }
        });

        // The cancel button is only visible for status "0", but its listener is set on every bind
        // with the current position.
        viewHolder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null){
                    onViewClickListener.quxiao(position);
                }
            }
        });

        return view;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Both callbacks take the row position, and the receiver reads the order from its own copy of
     * the list.
     */
    public interface OnViewClickListener{
        void changePay(int position);
        void quxiao(int position);
    }

    static class ViewHolder{
        private TextView tv_order_no, tv_status;
        private Button btn_order, btn_submit, btn_pay;
        private MyListView mlv_list;
    }
}
