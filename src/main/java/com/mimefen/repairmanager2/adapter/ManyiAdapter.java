/*
 * Shows comment labels as selectable chips in an adapter view, one item_pingjia_type cell each.
 * Each cell takes its text from the label name and its look from the label's check flag. Checked
 * labels get the circle_booder_stroke_2 background and orange text, and the others get
 * circle_booder_stroke_ll and the black_4b color.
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

public class ManyiAdapter extends BaseAdapter {
	private List<CommentLabelGetBean.DataBean.good_label> good_label = new ArrayList<>();
	private Context Context;
	private LayoutInflater inflater;

	/**
	 * The inflater is built once from the context, and the label list is kept as given. Toggling a
	 * label's flag and calling notifyDataSetChanged therefore restyles its cell.
	 */
	public ManyiAdapter(Context context,List<CommentLabelGetBean.DataBean.good_label>good_label ) {
		Context = context;
		inflater = LayoutInflater.from(context);
		this.good_label = good_label;
	}

	@Override
	public int getCount() {
		return good_label.size();
	}

	@Override
	public Object getItem(int position) {
		return good_label.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null){
			convertView = inflater.inflate(R.layout.item_pingjia_type, null);
			viewHolder=new ViewHolder();
			viewHolder.ll_back=convertView.findViewById(R.id.ll_back);
			viewHolder.tv_txt=convertView.findViewById(R.id.tv_txt);
			convertView.setTag(viewHolder);
		}else {
			viewHolder= (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_txt.setText(good_label.get(position).getLabel_name());
		// Both branches set the background and the text color, so a reused cell never keeps the
		// previous label's checked style.
		if (good_label.get(position).isIscheck()){
			viewHolder.ll_back.setBackground(Context.getResources().getDrawable(R.drawable.circle_booder_stroke_2));
			viewHolder.tv_txt.setTextColor(Context.getResources().getColor(R.color.orang));
		}else {
			viewHolder.ll_back.setBackground(Context.getResources().getDrawable(R.drawable.circle_booder_stroke_ll));
			viewHolder.tv_txt.setTextColor(Context.getResources().getColor(R.color.black_4b));
		}
		return convertView;
	}


	public static class ViewHolder {
		LinearLayout ll_back;
		TextView tv_txt;
	}
}
