/*
 * Supplies rows for an adapter-backed list of ranked entries, each showing an avatar, a name, a
 * rank number and one metric. getView inflates a row only when no recycled view is given, and
 * keeps that row's views in a tagged ViewHolder. Every call then refills all four views from the
 * entry at that position. The type field picks which caption comes before the metric.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.RankList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SuperstarAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads that
	 * list directly.
	 */
	private List<RankList.DataBean> RankList = new ArrayList<>();

	private Context Context;
	/**
	 * The values 1, 2 or 3 select one of three captions for the metric; the default is 1.
	 */
	private int type = 1;

	public SuperstarAdapter(Context Context, List<RankList.DataBean> RankList) {
		this.Context = Context;
		this.RankList = RankList;
	}

	public int getType() {
		return type;
	}

	/**
	 * Only affects rows drawn after the change; rows already shown keep their old caption until
	 * getView runs for them again.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return RankList.size();
	}

	@Override
	public Object getItem(int position) {
		return RankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(Context, R.layout.superstar_item, null);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.img_circleview_newmain = (CircleImageView) convertView.findViewById(R.id.img_circleview_newmain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The addition happens before the string concatenation, so position 0 shows "4" and
		// position 2 shows "6".
		holder.tv_num.setText(position + 4 + "");
		// A null or empty icon falls back to the bundled default avatar, so a recycled row does
		// not keep another entry's picture.
		if (RankList.get(position).getIcon() != null && !RankList.get(position).getIcon().equals("")) {
			Glide.with(Context).load(RankList.get(position).getIcon()).into(holder.img_circleview_newmain);
		} else {
			Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren_yuan)).into(holder.img_circleview_newmain);
		}
		if (RankList.get(position).getName() != null && !RankList.get(position).getName().equals("")) {
			holder.tv_name.setText(RankList.get(position).getName());
		} else {
			holder.tv_name.setText("");
		}
		// If nums is null or empty, the label is cleared. A type other than 1 to 3 leaves it
		// unchanged.
		if (RankList.get(position).getNums() != null && !RankList.get(position).getNums().equals("")) {
			switch (type) {
				case 1:
					holder.tv_state.setText("接单量：" + RankList.get(position).getNums());
					break;
				case 2:
					holder.tv_state.setText("粉丝数：" + RankList.get(position).getNums());
					break;
				case 3:
					holder.tv_state.setText("好评分：" + RankList.get(position).getNums());
					break;
			}
		} else {
			holder.tv_state.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		private CircleImageView img_circleview_newmain;
		private TextView tv_name;
		private TextView tv_state;
		private TextView tv_num;
	}

}
