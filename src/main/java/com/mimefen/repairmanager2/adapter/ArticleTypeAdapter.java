/*
 * Shows ArticleType.DataBean type names in gv_title_item cells and highlights the cell whose
 * position equals flag. When a cell is inflated, getView records the label's original text size
 * and paint flags in its holder. It then applies bold, a larger size and an underline for the
 * chosen position, or restores the recorded defaults for every other position. The host changes
 * the highlighted cell through setFlag, and it shows once the view is refreshed.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ArticleType;

import java.util.List;

public class ArticleTypeAdapter extends BaseAdapter {
    private Context Context;
    private List<ArticleType.DataBean> articleTypeData;
    public ArticleTypeAdapter(List<ArticleType.DataBean> list, Context context){
        articleTypeData = list;
        Context = context;
    }
    /**
     * The position of the highlighted cell, starting at 0 (the first type). A value outside the
     * list range highlights nothing.
     */
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return articleTypeData.size();
    }

    @Override
    public Object getItem(int i) {
        return articleTypeData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(Context, R.layout.gv_title_item, null);
            holder.tv_lable = (TextView) view
                    .findViewById(R.id.tv_lable);
            // The defaults are captured once, before any highlight is applied, so the restore
            // branch can undo bold, size and underline on recycled cells.
            holder.defaultTextSize = holder.tv_lable.getTextSize();
            holder.defaultPaintFlags = holder.tv_lable.getPaint().getFlags();
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_lable.setText(articleTypeData.get(i).getType_name());
//判断默认值与给定的值是否一样，一样则高亮
        if (flag == i){
            //给tv加粗
            holder.tv_lable.getPaint().setFakeBoldText(true);
            // This size of 18 is in scaled pixels, while the restore below uses raw pixels because
            // getTextSize returns pixels.
            holder.tv_lable.setTextSize(18);
            //给tv加下划线，此处为下滑线
            holder.tv_lable.getPaint().setFlags(holder.defaultPaintFlags | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.tv_lable.getPaint().setFakeBoldText(false);
            holder.tv_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            holder.tv_lable.getPaint().setFlags(holder.defaultPaintFlags);
        }
        return view;
    }
    /**
     * Keeps the label and its original size and paint flags for each inflated cell.
     */
    static class ViewHolder {
        private TextView tv_lable;
        private float defaultTextSize;
        private int defaultPaintFlags;
    }
}
