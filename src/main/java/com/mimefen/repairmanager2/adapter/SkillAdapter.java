/*
 * Shows top-level skills as tags from skill_item, highlighting those whose is_select flag is "1",
 * with the same styling rules as Skill3Adapter. It has no click handling, so code that changes a
 * flag on these beans must call notifyDataSetChanged for the tags to restyle. Views are inflated
 * only when none is recycled and cached through a ViewHolder tag.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.One_skill;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseAdapter {

    private List<One_skill.DataBean> DataBean = new ArrayList<>();
    private Context Context;

    public SkillAdapter(android.content.Context context, List<One_skill.DataBean> DataBean) {
        Context = context;
        // The caller's list is kept by reference, so selection changes made on its beans are
        // visible here without copying.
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
            convertView = View.inflate(Context, R.layout.skill_item, null);
            viewHolder.tv_txt = convertView.findViewById(R.id.tv_txt);
            viewHolder.ll_txt = convertView.findViewById(R.id.ll_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_txt.setText(DataBean.get(position).getItem_name());

        // Any value other than "1", including "0", is drawn unselected with gr10 and
        // text_color_bk. Both branches set background and text color, so a recycled tag that was
        // selected is fully reset.
        if (DataBean.get(position).getIs_select().equals("1")){
            viewHolder.ll_txt.setBackgroundResource(R.drawable.gr10_2);
            viewHolder.tv_txt.setTextColor(Context.getResources().getColor(R.color.txt));
        }else {
            viewHolder.ll_txt.setBackgroundResource(R.drawable.gr10);
            viewHolder.tv_txt.setTextColor(Context.getResources().getColor(R.color.text_color_bk));
        }


        return convertView;
    }

    static class ViewHolder {

        private TextView tv_txt;
        private LinearLayout ll_txt;
    }

}
