/*
 * Shows CommentLabelGetBean.DataBean.bad_label entries as selectable tags in item_pingjia_type
 * cells. getView reuses cells through a ViewHolder tag and styles each tag from the entry's
 * ischeck value. Checked tags get the orange bordered background and text; unchecked tags get the
 * plain border and dark text. The constructor keeps a reference to the caller's list, so toggling
 * ischeck on an entry shows once the host refreshes.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.CommentLabelGetBean;

import java.util.ArrayList;
import java.util.List;

public class BumanyiAdapter extends BaseAdapter {
    private Context Context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<CommentLabelGetBean.DataBean.bad_label> bad_label =new ArrayList<>();
public BumanyiAdapter(Context context,List<CommentLabelGetBean.DataBean.bad_label> bad_label_long){
    Context = context;
    inflater = LayoutInflater.from(context);
    bad_label = bad_label_long;

}
    @Override
    public int getCount() {
        return bad_label.size();
    }

    @Override
    public Object getItem(int i) {
        return bad_label.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder holder ;

    if (view == null) {
        // The cell is inflated with a null parent, so the root layout params of the item layout
        // are not applied.
        view = inflater.inflate(R.layout.item_pingjia_type, null);
        holder = new ViewHolder();
        holder. ll_back = (LinearLayout)view.findViewById(R.id.ll_back);
        holder. tv_txt=(TextView) view.findViewById(R.id.tv_txt);



        view.setTag(holder);

    } else {
        holder = (ViewHolder) view.getTag();
    }
        holder.tv_txt.setText(bad_label.get(i).getLabel_name());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous entry's checked style.
        if (bad_label.get(i).isIscheck()){
            holder.ll_back.setBackground(Context.getResources().getDrawable(R.drawable.circle_booder_stroke_2));
            holder.tv_txt.setTextColor(Context.getResources().getColor(R.color.orang));
        }else {
            holder.ll_back.setBackground(Context.getResources().getDrawable(R.drawable.circle_booder_stroke_ll));
            holder.tv_txt.setTextColor(Context.getResources().getColor(R.color.black_4b));
        }


    return view;

    }
    /**
     * Holds the tag background and text view found once per inflated cell.
     */
    public static class ViewHolder {
        LinearLayout ll_back;
        TextView tv_txt;
        }


}
