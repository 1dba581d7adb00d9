/*
 * Binds a list of ordered materials to list rows, each showing name, sale price, quantity and
 * cover image, with the last row also showing the paid total given at construction. getView
 * inflates the cart-item layout only when no recycled view is offered and stores its child views
 * in a ViewHolder tag, so later calls just rebind data. The material list and total string are
 * kept as passed in and read directly on every bind.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.materialOrderDetail;

import java.util.List;

public class ShangchengOrderDetailAdapter extends BaseAdapter {
    /**
     * money is printed as given after the currency sign in the last row; it is not computed from
     * the items.
     */
    private Context Context; private String money;
    private List<materialOrderDetail.DataBean.material> material;
    public ShangchengOrderDetailAdapter(android.content.Context context, List<materialOrderDetail.DataBean.material> material,String money) {
        Context = context; this.money = money;
        this.material = material;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows, so the total line is never shown.
        return material.size();
    }

    @Override
    public Object getItem(int position) {
        return material.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view gets a new holder stored as its tag; a recycled view returns the holder it
        // was tagged with, so the lookups run once per inflated view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(Context, R.layout.item_gouwuche, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.iv_back = convertView.findViewById(R.id.iv_back);
            viewHolder.ll_total = convertView.findViewById(R.id.ll_total);
            viewHolder.tv_num = convertView.findViewById(R.id.tv_num);
            viewHolder.tv_total = convertView.findViewById(R.id.tv_total);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Price and quantity are joined as the bean returns them, e.g. sale price "12.50" and
        // number 3 give "￥ 12.50" and "x 3".
        viewHolder.tv_name.setText(material.get(position).getName());
        viewHolder.tv_money. setText("￥ " + material.get(position).getSale_price());
        viewHolder.tv_num. setText("x " + material.get(position).getNumber());

        // An empty cover string loads the bundled placeholder drawable; any other value is passed
        // to Glide as the image source.
        if (material.get(position).getCover().equals("")){
            Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren2)).into(viewHolder.iv_back);
        }else {
            Glide.with(Context).load(material.get(position).getCover()).into(viewHolder.iv_back);
        }

        // Only the final position shows the total, e.g. with 3 items position 2 makes ll_total
        // visible. The else branch matters because a recycled view that was the last row may be
        // rebound to an earlier position and would otherwise keep the total.
        if(position == material.size()-1){
            viewHolder.ll_total.setVisibility(View.VISIBLE);
            viewHolder.tv_total.setText("实付款：￥"+money);
        }else {
            viewHolder.ll_total.setVisibility(View.GONE);
        }

        return convertView;
    }
    static class ViewHolder {

        private ImageView iv_back;
        private TextView tv_name,tv_money,tv_num,tv_total;
        private LinearLayout ll_total;
    }

}
