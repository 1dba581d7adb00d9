/*
 * Lists specialTech entries by name and marks the selected ones. A row whose entry reports
 * isIsclick true gets one text color and background, and any other row gets the unselected pair.
 * Row views are reused through a tagged ViewHolder.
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
import com.mimefen.repairmanager2.bean.specialTech;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends BaseAdapter {
  private Context context;
  private List<specialTech> specialTechs = new ArrayList<>();
  private LayoutInflater inflater;

  public TextAdapter(Context context, List<specialTech> speciaTechlList) {
    this.context = context;
    // The caller's list is kept by reference, so toggling an entry's flag there changes how its
    // row is drawn on the next getView.
    specialTechs = speciaTechlList;
    inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    return specialTechs.size();
  }

  @Override public Object getItem(int position) {
    return specialTechs.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    viewHolder holder;
    if (convertView == null) {
      // Inflated with a null root, so layout parameters on the item's root element are dropped.
      convertView = inflater.inflate(R.layout.item_text, null);
      holder = new viewHolder();
      holder.tv_txt = convertView.findViewById(R.id.tv_txt);
      holder.ll_back = convertView.findViewById(R.id.ll_back);
      convertView.setTag(holder);
    } else {
      holder = (viewHolder) convertView.getTag();
    }
    holder.tv_txt.setText(specialTechs.get(position).getName());
    // Both branches set the text color and the background, because a recycled row may still carry
    // the other state.
    if (specialTechs.get(position).isIsclick()){
      holder.tv_txt.setTextColor(context.getResources().getColor(R.color.orange4));
      holder.ll_back.setBackgroundResource(R.drawable.circle_booder_gr5_1);
    }else {
      holder.tv_txt.setTextColor(context.getResources().getColor(R.color.text_color_g5));
      holder.ll_back.setBackgroundResource(R.drawable.circle_booder_gr5);
    }
    return convertView;
  }

  public static class viewHolder {
    TextView      tv_txt;
    LinearLayout ll_back;
  }
}
