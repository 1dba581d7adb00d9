/*
 * Fills a ListView of shopping-cart materials: each row shows name, sale price, quantity and a
 * cover image loaded with Glide, and only the last row also shows a footer with the total item
 * count. Rows are recycled through the convertView and a holder stored in its tag. Each row's
 * texts, image and footer visibility are set again on every getView call. The footer total is the
 * number handed to the constructor, not a sum taken from the list.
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
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;

import java.util.List;

public class GouwucheAdapter extends BaseAdapter {


    private Context Context;
    private List<ShangchengMaterialList.DataBean> ShangchengMaterialList;
    /**
     * Item count printed in the footer; it is fixed at construction and does not follow later
     * changes to the list.
     */
    private int number;

    public GouwucheAdapter(Context context, List<ShangchengMaterialList.DataBean> ShangchengMaterialList, int number) {
        Context = context;
        this.number = number;
        this.ShangchengMaterialList = ShangchengMaterialList;
    }

    @Override
    public int getCount() {
        return ShangchengMaterialList.size();
    }

    @Override
    public Object getItem(int i) {
        return ShangchengMaterialList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        // Inflate and look up the views only for a fresh row; a recycled row reuses the holder
        // kept in its tag.
        if (view == null) {
            v = View.inflate(Context, R.layout.item_gouwuche, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) v.findViewById(R.id.tv_money);
            holder.iv_back = (ImageView) v.findViewById(R.id.iv_back);
            holder.ll_total = (LinearLayout) v.findViewById(R.id.ll_total);
            holder.tv_num = (TextView) v.findViewById(R.id.tv_num);
            holder.tv_total = (TextView) v.findViewById(R.id.tv_total);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        holder.tv_name.setText(ShangchengMaterialList.get(i).getName());
        holder.tv_money.setText("￥ " + ShangchengMaterialList.get(i).getSale_price() + "");
        holder.tv_num.setText("x " + ShangchengMaterialList.get(i).getNumber());

        // An empty cover string loads the bundled placeholder; any other value is passed to Glide
        // as the image source.
        if (ShangchengMaterialList.get(i).getCover().equals("")) {
            //空
            Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren2)).into(holder.iv_back);
        } else {
            //有图片
            Glide.with(Context).load(ShangchengMaterialList.get(i).getCover()).into(holder.iv_back);
        }
        // Footer on the final row only, e.g. with 3 items it shows at i == 2; other rows hide it
        // explicitly because a recycled view may still have it visible.
        if (i == ShangchengMaterialList.size()-1) {
            holder.ll_total.setVisibility(View.VISIBLE);
            holder.tv_total.setText("共计" + number + "件商品");
        } else {
            holder.ll_total.setVisibility(View.GONE);
        }
        return v;
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView tv_money;
        private ImageView iv_back;
        private TextView tv_total;
        private TextView tv_num;
        private LinearLayout ll_total;
    }
}
