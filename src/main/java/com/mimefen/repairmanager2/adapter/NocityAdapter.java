package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for notice rows. Each row shows the summary, the title, a shortened creation time
 * and an unread marker.
 */
public class NocityAdapter extends BaseAdapter {
    private List<NoticeBean.DataBean> information_lists = new ArrayList<>();
    private Context Context;


    public NocityAdapter(android.content.Context context, List<NoticeBean.DataBean> information_lists) {
        this.Context = context;
        this.information_lists = information_lists;
    }

    @Override
    public int getCount() {
        return information_lists.size();
    }

    @Override
    public Object getItem(int position) {
        return information_lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse. Its holder is stored in the tag,
        // so reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(Context, R.layout.nocity_item, null);
            holder.tv_contents = (TextView) convertView.findViewById(R.id.tv_contents);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_read = (ImageView) convertView.findViewById(R.id.iv_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_contents.setText(information_lists.get(position).getSummary());
        holder.tv_title.setText(information_lists.get(position).getTitle());
        // substring(5,16) keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value shows as
        // "MM-dd HH:mm". A value shorter than 16 characters throws.
        holder.tv_time.setText(information_lists.get(position).getCreate_time().substring(5,16));
        // A read flag of "1" hides the marker and greys the title. equals is called on the flag,
        // so a null flag throws.
        if(information_lists.get(position).getIs_read().equals("1")){
            holder.iv_read.setVisibility(View.GONE);
            holder.tv_title.setTextColor(Context.getResources().getColor(R.color.text_color_g4));
        }else {
            holder.iv_read.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {

        private TextView tv_contents;
        private TextView tv_title;
        private TextView tv_time;
        private ImageView iv_read;
    }


}
