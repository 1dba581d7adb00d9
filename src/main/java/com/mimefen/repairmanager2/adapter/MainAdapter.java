/*
 * Feeds an adapter view with label-and-icon cells from two parallel lists, pairing the text at
 * each index with the drawable at the same index. Cells are reused through a holder kept in the
 * view's tag.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {
	private List<String> Strings = new ArrayList<>();
	private List<Drawable> res = new ArrayList<>();
	private Context Context;

	/**
	 * The given lists replace the empty ones created at the fields. Because getCount looks only at
	 * Strings, res must hold at least as many entries as Strings.
	 */
	public MainAdapter(Context Context, List<String> Strings,List<Drawable> res) {
		this.Context = Context;
		this.Strings = Strings;
		this.res = res;

	}

	@Override
	public int getCount() {
		return Strings.size();
	}

	@Override
	public Object getItem(int position) {
		return Strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		ViewHolder viewHolder;
		if (convertView!=null){
			itemView = convertView;
			viewHolder= (ViewHolder) itemView.getTag();
		}else {
			viewHolder=new ViewHolder();
			itemView = View.inflate(Context, R.layout.item_main,null);
			viewHolder.tv_icon=itemView.findViewById(R.id.tv_icon);
			viewHolder.iv_icon=itemView.findViewById(R.id.iv_icon);
			itemView.setTag(viewHolder);
		}
		viewHolder.tv_icon.setText(Strings.get(position));
		// Row 2 shows Strings.get(2) beside res.get(2), and a shorter res list throws for the
		// missing index.
		viewHolder.iv_icon.setBackground(res.get(position));
		return itemView;
	}

	static class ViewHolder{
		private TextView tv_icon;
		private ImageView iv_icon;
	}
}
