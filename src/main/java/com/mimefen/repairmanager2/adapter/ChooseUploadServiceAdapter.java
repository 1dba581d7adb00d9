/*
 * Backs a ListView of ShangchengMaterialList.DataBean items, each row showing a name, sale price
 * and number, with plus and minus images. getView reuses rows through a ViewHolder cached in the
 * row's tag. It reports plus and minus taps by position to an optional OnViewClickListener. The
 * adapter reads the caller's list directly, without copying it, so getCount and getView always see
 * that list's current contents.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;

import java.util.List;

public class ChooseUploadServiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context Context;
    private List<ShangchengMaterialList.DataBean> uploaditems;
    OnViewClickListener onViewClickListener;
    public ChooseUploadServiceAdapter(Context context, List<ShangchengMaterialList.DataBean> uploaditem){


        Context=context;
        inflater=LayoutInflater.from(Context);
        this.uploaditems = uploaditem;

    }

    @Override
    public int getCount() {
        return uploaditems.size();
    }

    @Override
    public Object getItem(int position) {
        return uploaditems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            // Inflating with a null parent means the layout params declared on the row's root in
            // the XML are not applied.
            convertView = inflater.inflate(R.layout.item_choose_service_upload, null);
            holder = new ViewHolder();

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.iv_jian = (ImageView) convertView.findViewById(R.id.iv_jian);
            holder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(uploaditems.get(position).getName());
        holder.tv_money.setText(uploaditems.get(position).getSale_price());
        // Appending "" turns the number into a String, so setText receives text rather than an int
        // resource id.
        holder.tv_num.setText(uploaditems.get(position).getNumber() + "");

        // Both listeners are set again on every bind, so a reused row reports its current
        // position, not the one it was created for.
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener!=null){
                    onViewClickListener.onAddUpload(position);
                }
            }
        });
        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener!=null){
                    onViewClickListener.onDeleteUpload(position);
                }
            }
        });

        return convertView;
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener{
        /**
         * Receives the row position when iv_jia is tapped; onDeleteUpload receives it when iv_jian
         * is tapped.
         */
        public void  onAddUpload(int position);
        public void  onDeleteUpload(int position);
    }
    public static class ViewHolder{
        TextView tv_name;
        TextView tv_money;
        TextView tv_num;
        ImageView iv_jian;
        ImageView iv_jia;
    }
}
