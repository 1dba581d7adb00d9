/*
 * Lists plain strings as numbered rows, reusing recycled row views through a tagged ViewHolder.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

import java.util.ArrayList;
import java.util.List;

public class Text2Adapter extends BaseAdapter {
	private Context context;
	/**
	 * Overwritten by the constructor argument, so the caller's list is the one read.
	 */
	private List<String> strs = new ArrayList<>();
	private LayoutInflater inflater;

	public Text2Adapter(Context context, List<String> strs) {
		this.context = context;
		this.strs = strs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return strs.size();
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			// Inflating with a null root drops the layout parameters declared on the item's root
			// element.
			convertView = inflater.inflate(R.layout.item_text2, null);
			holder = new viewHolder();
			holder.tv_txt = convertView.findViewById(R.id.tv_txt);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Numbering starts at 1, so position 0 holding "abc" shows "1.abc".
		holder.tv_txt.setText((position + 1) + "." + strs.get(position));
		return convertView;
	}

	public static class viewHolder {
		TextView tv_txt;
	}
}
