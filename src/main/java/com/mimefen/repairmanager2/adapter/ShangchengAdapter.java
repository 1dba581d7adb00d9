package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;

import java.util.List;

/**
 * Lists mall materials with name, sale price, sales count with unit, and a cover image loaded
 * through Glide. An empty cover falls back to a bundled image. Tapping the add icon reports the
 * row position to an optional OnViewClickListener. Rows are recycled, and their child views are
 * kept in a holder stored in the tag.
 */
public class ShangchengAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference and must be non-null, since getCount calls size on
     * it.
     */
    private List<ShangchengMaterialList.DataBean> dataList;
    OnViewClickListener onViewClickListener;

    public ShangchengAdapter(Context context, List<ShangchengMaterialList.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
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
            // View.inflate with a null root creates a fresh row. In the reuse branch, the convert
            // view is returned as is.
            view = View.inflate(context, R.layout.item_materiallist, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_money = view.findViewById(R.id.tv_money);
            viewHolder.tv_sales = view.findViewById(R.id.tv_sales);
            viewHolder.iv_back = view.findViewById(R.id.iv_back);
            viewHolder.iv_jia = view.findViewById(R.id.iv_jia);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.tv_name.setText(dataList.get(position).getName());
        viewHolder.tv_money.setText(dataList.get(position).getSale_price());
        // Sales and unit are joined without a space, so "12" and "件" become "已售12件".
        viewHolder.tv_sales.setText("已售" + dataList.get(position).getSales() + dataList.get(position).getUnit());

        // The cover must be non-null for equals to work. An empty string loads the bundled
        // drawable, and anything else is handed to Glide as a URL or path.
        if (dataList.get(position).getCover().equals("")){
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.moren2)).into(viewHolder.iv_back);
        }
        else {
            Glide.with(context).load(dataList.get(position).getCover()).into(viewHolder.iv_back);
        }

        // The listener is replaced on each bind, so the captured position is always this row's.
        viewHolder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onViewClickListener != null){
                    onViewClickListener.onAdd(position);
                }
            }
        });

        return view;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * onAdd receives the row position, and the receiver reads the item from its own copy of the
     * list.
     */
    public interface OnViewClickListener{
        void onAdd(int position);
    }

    static class ViewHolder{
        private TextView tv_name, tv_money, tv_sales;
        private ImageView iv_back, iv_jia;
    }
}
