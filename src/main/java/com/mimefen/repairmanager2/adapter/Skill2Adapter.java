/*
 * Builds a two-level skill picker: each row shows a category title and a grid of its sub-skills
 * drawn by Skill3Adapter. Tapping a grid cell flips that sub-skill's is_select flag between "1"
 * and "0" on the bean itself and redraws that grid. Selection state therefore lives in the
 * DataBean list passed in, and the caller reads choices back from those beans.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.Second_skill;
import com.mimefen.repairmanager2.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class Skill2Adapter extends BaseAdapter {

    private List<Second_skill.DataBean> DataBean = new ArrayList<>();
    private Context Context;
    public Skill2Adapter(android.content.Context context, List<Second_skill.DataBean> DataBean) {
        Context = context;
        this.DataBean = DataBean;
    }

    @Override
    public int getCount() {
        return DataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return DataBean.get(position);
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
            convertView = View.inflate(Context, R.layout.skill2_item, null);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.gv_txt = convertView.findViewById(R.id.gv_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(DataBean.get(position).getItem_name());
        // A new inner adapter is made on every bind because a recycled grid may still show another
        // category's sub-skills.
        final Skill3Adapter skill3Adapter = new Skill3Adapter(Context, DataBean.get(position).getSecond());
        viewHolder.gv_txt.setAdapter(skill3Adapter);

        // Setting the listener on each bind replaces the one left from the view's previous row;
        // the captured position links clicks to this row's beans.
        viewHolder.gv_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // Only "1" counts as selected, so a tap on any other value such as "0" sets it to
                // "1", and a tap on "1" sets "0".
                if (DataBean.get(position).getSecond().get(position2).getIs_select().equals("1")){
                    DataBean.get(position).getSecond().get(position2).setIs_select("0");
                }else {
                    DataBean.get(position).getSecond().get(position2).setIs_select("1");
                }
                // Only this row's grid is redrawn; the outer list is not notified since its title
                // does not depend on the flag.
                skill3Adapter.notifyDataSetChanged();
            }
        });


        return convertView;
    }
    static class ViewHolder {

        private TextView tv_title;
       private NoScrollGridView gv_txt;
    }

}
