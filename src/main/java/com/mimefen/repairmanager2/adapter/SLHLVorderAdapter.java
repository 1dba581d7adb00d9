/*
 * Feeds a sticky-header list with order rows and groups the rows under month headers. Each row
 * shows the merchant, service, owner address, completion time, total fee, commission fee and
 * ratio. The list widget calls getHeaderId to decide where a group starts, and getHeaderView to
 * draw that group's "月" title from the row's month. getView and getHeaderView each reuse a
 * recycled view and keep its looked-up children in a holder stored in the view's tag. The
 * constructor keeps the caller's list reference, so later edits to that list show after
 * notifyDataSetChanged.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.BusinessOrderListBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SLHLVorderAdapter extends BaseAdapter implements StickyListHeadersAdapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, so the argument must be non-null
     * or getCount throws.
     */
    private List<BusinessOrderListBean.DataBean> orderList = new ArrayList<>();

    public SLHLVorderAdapter(Context context, List<BusinessOrderListBean.DataBean> list){
        this.context = context;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        orderList = list;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // A header view is inflated only when the list offers none to reuse, and its holder goes
        // into the tag so later calls skip findViewById.
        if (convertView == null){
            headerViewHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_slhlv_order,parent,false);
            headerViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(headerViewHolder);
        }else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text comes from the month of the row at this position, so a month of "03" is
        // shown as "03月".
        String headerChar = orderList.get(position).getMonth();
        headerViewHolder.tv_title.setText(headerChar + "月");

        return convertView;
    }

    /**
     * Adjacent rows with equal ids share one header. For month "03", subSequence gives "03",
     * charAt(1) gives '3', and the id is 51. The month needs at least two characters, or
     * subSequence throws.
     */
    @Override
    public long getHeaderId(int position) {
        // 以月份字符串的第二个字符作为分组标识
        return orderList.get(position).getMonth().subSequence(0,2).charAt(1);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are inflated with a null parent, so the root's layout params from the row layout
        // are not applied.
        viewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.item_payable, null);
            holder = new viewHolder();
            holder.tv_order_time = (TextView)view.findViewById(R.id.tv_order_time);
            holder.tv_service_money = (TextView)view.findViewById(R.id.tv_service_money);
            holder.tv_order_service = (TextView)view.findViewById(R.id.tv_order_service);
            holder.tv_order_num = (TextView)view.findViewById(R.id.tv_order_num);
            holder.tv_order_address = (TextView)view.findViewById(R.id.tv_order_address);
            holder.tv_percentage_money = (TextView)view.findViewById(R.id.tv_percentage_money);
            holder.tv_percentage = (TextView)view.findViewById(R.id.tv_percentage);
            view.setTag(holder);
        }
        else{
            holder = (viewHolder) view.getTag();
        }
        holder.tv_order_num.setText("商户："+orderList.get(i).getBusiness_name());
        // The item text is used when present, and the service text is used only when item_con is
        // null or empty.
        if(orderList.get(i).getItem_con() == null || orderList.get(i).getItem_con().equals("")){
            holder.tv_order_service.setText("服务项目：" + orderList.get(i).getService_con());
        }else {
            holder.tv_order_service.setText("服务项目：" + orderList.get(i).getItem_con());
        }
        holder.tv_order_address.setText("业主地址：" + orderList.get(i).getAddress());
        // The pay time is followed by "完成", so "2" becomes "2完成".
        holder.tv_order_time.setText(orderList.get(i).getPay_time()+"完成");
        holder.tv_service_money.setText("￥"+orderList.get(i).getAll_fee());
        holder.tv_percentage_money.setText("￥"+orderList.get(i).getRatio_fee());
        // The ratio is shown with a percent sign, so "10" becomes "10%".
        holder.tv_percentage.setText(orderList.get(i).getRatio()+"%");
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an order when the list is reordered.
        return i;
    }

    /**
     * Holds the seven row text views so that reused rows skip findViewById.
     */
    public static class viewHolder
    {
        TextView tv_order_time,tv_service_money,tv_order_service,tv_order_num,tv_order_address,tv_percentage_money,tv_percentage;
    }
    class HeaderViewHolder {
        TextView tv_title; }
}
