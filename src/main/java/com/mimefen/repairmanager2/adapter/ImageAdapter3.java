/*
 * Shows cover thumbnails for a list of question videos. Each row inflates item_video, keeps its
 * two image views in a holder stored in the row's tag, and loads the item's video cover URL into
 * iv_photo with Glide. No click handling is attached, and iv_delete_photo is looked up but left
 * unchanged.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.OrderAgainDetails;

import java.util.List;

public class ImageAdapter3 extends BaseAdapter {
	/**
	 * Inside this class Context names this field, so the inflater and Glide both use the stored
	 * context.
	 */
	private Context Context;
	private LayoutInflater inflater;
	private List<OrderAgainDetails.DataBean.question_videoBean> images;

	public ImageAdapter3(Context context, List<OrderAgainDetails.DataBean.question_videoBean> images) {
		this.Context = context;
		this.images = images;
		inflater = LayoutInflater.from(Context);
	}


	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int i) {
		return images.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions and change when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		viewHolder holder = null;
		if (view == null) {
			// Inflated with a null parent, so the root's layout params from item_video are not
			// applied.
			view = inflater.inflate(R.layout.item_video, null);
			holder = new viewHolder();
			holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			holder.iv_delete_photo = (ImageView) view.findViewById(R.id.iv_delete_photo);
			view.setTag(holder);
		} else {
			holder = (viewHolder) view.getTag();
		}
		// The cover URL is read for each bind, so a recycled row is reloaded with the current
		// item's cover.
		String video_cover = images.get(i).getVideo_cover();
		// 加载视频封面
		Glide.with(Context)
				.load(video_cover)
				.into(holder.iv_photo);
		return view;
	}

	public static class viewHolder {
		ImageView iv_photo,iv_delete_photo;
	}


}
