/*
 * Lists team workers, one row per worker. Each row shows an avatar, the name, the creation date,
 * the good, bad, complaint and after-sales counts and a status badge. Rows are reused through a
 * tagged ViewHolder, and every view is refilled on each getView. The avatar falls back to a
 * bundled default when the icon is null or empty, and the time shows only its part before the
 * first space. The status string picks one of three badge images or hides the badge.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.TeamIndex;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TuanduiAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so the caller's list is read directly.
	 */
	private List<TeamIndex.DataBean.worker_list> worker_list = new ArrayList<>();

	private Context Context;

	public TuanduiAdapter(Context Context, List<TeamIndex.DataBean.worker_list> worker_list) {
		this.Context = Context;
		this.worker_list = worker_list;
	}

	@Override
	public int getCount() {
		return worker_list.size();
	}

	@Override
	public Object getItem(int position) {
		return worker_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(Context, R.layout.tuandui_item, null);
			holder.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tousu = (TextView) convertView.findViewById(R.id.tv_tousu);
			holder.img_circleview_newmain = (CircleImageView) convertView.findViewById(R.id.img_circleview_newmain);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_chaping = (TextView) convertView.findViewById(R.id.tv_chaping);
			holder.tv_shouhou = (TextView) convertView.findViewById(R.id.tv_shouhou);
			holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (worker_list.get(position).getIcon() != null && !worker_list.get(position).getIcon().equals("")) {
			// Both branches load into the same view, so a recycled row does not keep the previous
			// worker's avatar.
			Glide.with(Context).load(worker_list.get(position).getIcon()).into(holder.img_circleview_newmain);
		} else {
			Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren_yuan)).into(holder.img_circleview_newmain);
		}
		holder.tv_name.setText(worker_list.get(position).getName());
		holder.tv_haoping.setText("好评数：" + worker_list.get(position).getGood_comment());
		holder.tv_tousu.setText("投诉数：" + worker_list.get(position).getComplaint_count());
		// Shows creattime up to its first space, the date; a null value or one without a space is
		// shown as it is.
		String creattime = worker_list.get(position).getCreattime();
		// indexOf must be above 0, so a value that starts with a space is shown whole; "ab cd"
		// becomes "ab".
		holder.tv_time.setText(creattime != null && creattime.indexOf(" ") > 0 ? creattime.substring(0, creattime.indexOf(" ")) : creattime);
		holder.tv_chaping.setText("差评数：" + worker_list.get(position).getBad_comment());
		holder.tv_shouhou.setText("售后数：" + worker_list.get(position).getOrder_again_count());
		// The status is compared as a string. A null status, or values other than "1" to "3",
		// hide the badge image.
		String status = worker_list.get(position).getStatus();
		// Reset to visible on every bind, because the default case may have hidden the badge on a
		// recycled row.
		holder.iv_state.setVisibility(View.VISIBLE);
		// A switch on a null String throws NullPointerException. Null is therefore mapped to the
		// empty string, which lands in default.
		switch (status == null ? "" : status) {
			case "1":
				// Each badge is loaded through Glide from a bundled drawable.
				Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.yty)).into(holder.iv_state);
				break;
			case "2":
				Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.xxz)).into(holder.iv_state);
				break;
			case "3":
				Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.jdz)).into(holder.iv_state);
				break;
			default:
				// INVISIBLE keeps the badge's space in the layout, so the row does not shift when
				// a worker has no badge.
				holder.iv_state.setVisibility(View.INVISIBLE);
				break;
		}

		return convertView;
	}

	static class ViewHolder {
		private CircleImageView img_circleview_newmain;
		private TextView tv_name;
		private TextView tv_haoping;
		private TextView tv_chaping;
		private TextView tv_tousu;
		private TextView tv_shouhou;
		private TextView tv_time;
		private ImageView iv_state;
	}

}
