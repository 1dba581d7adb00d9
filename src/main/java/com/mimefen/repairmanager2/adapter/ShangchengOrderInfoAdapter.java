/*
 * Lists the materials of one order as rows with name, sale price, quantity and cover image, and
 * adds a summary of item count and amount under the last row. It reuses the cart-item layout and
 * the ViewHolder-tag pattern: views are inflated only when none is recycled, and every call
 * rebinds text, image and summary visibility. Count, amount and list are supplied by the caller
 * and held as given.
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
import com.mimefen.repairmanager2.bean.MaterialOrderList;

import java.util.List;

public class ShangchengOrderInfoAdapter extends BaseAdapter {
    private Context Context;
    /**
     * Item count shown in the summary; it comes from the caller and is independent of the list
     * size returned by getCount.
     */
    private int number;
    private String money;

    private List<MaterialOrderList.DataBean.material> material;
    public ShangchengOrderInfoAdapter(android.content.Context context, List<MaterialOrderList.DataBean.material> material, int number, String money) {
        Context = context;
        this.number = number;
        this.money = money;
        this.material = material;
    }

    @Override
    public int getCount() {
        // With an empty list getView is never called, so no summary is drawn.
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
        viewHolder.tv_name.setText(material.get(position).getName());
        viewHolder.tv_money. setText("￥ " + material.get(position).getSale_price());
        viewHolder.tv_num. setText("x " + material.get(position).getNumber());

        // An empty cover loads the placeholder drawable, otherwise Glide loads the cover value
        // itself.
        if (material.get(position).getCover().equals("")){
            Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren2)).into(viewHolder.iv_back);
        }else {
            Glide.with(Context).load(material.get(position).getCover()).into(viewHolder.iv_back);
        }

        // Only the last position shows the summary, e.g. with number 4 and money "99.00" it reads
        // "共计4件商品  合计：￥99.00". Hiding it in the else branch clears the summary from a recycled
        // view now bound to an earlier row.
        if(position == material.size()-1){
            viewHolder.ll_total.setVisibility(View.VISIBLE);
            viewHolder.tv_total.setText("共计"+number+"件商品  合计：￥"+money);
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
