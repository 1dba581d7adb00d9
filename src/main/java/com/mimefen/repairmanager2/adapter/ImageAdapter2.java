/*
 * Shows a list of image URLs, each cell loading its picture with Glide and carrying a delete
 * button. The last entry doubles as the add-photo cell: tapping its image calls onAddPhoto. Its
 * delete button is hidden while its URL equals the fixed literal below. Delete taps on any cell
 * call DeletePhoto with that cell's position. Taps are ignored while no OnViewClickListener is
 * set.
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

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter2 extends BaseAdapter {
	/**
	 * Inside this class the name Context means this field, so LayoutInflater.from(Context) and
	 * Glide.with(Context) use the stored context.
	 */
	private Context Context;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor's argument. The adapter then reads the
	 * caller's list directly, and changes to it show after the view refreshes.
	 */
	private List<String> images = new ArrayList<>();
	OnViewClickListener onViewClickListener;

	public ImageAdapter2(Context context, List<String> images) {
		this.Context = context;
		this.images = images;
		inflater = LayoutInflater.from(Context);
	}


	@Override
	public int getCount() {
		return images.size();
	}


	@Override
	public Object getItem(int position) {
		return images.get(position);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row root's own layout params are not applied.
			convertView = inflater.inflate(R.layout.item_image, null);
			holder = new viewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.iv_delete_photo = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored in its tag, skipping the findViewById
			// lookups.
			holder = (viewHolder) convertView.getTag();
		}

		// 最后一张是默认图片,设置隐藏删除按钮
		if (position == images.size() - 1) {
			// equals is called on the list element, so a null URL in the last slot would throw
			// here.
			if (images.get(position).equals("http://cdn.example/20180515090133945.jpg")) {
				holder.iv_delete_photo.setVisibility(View.GONE);
			} else {
				// 不是默认图片,显示删除按钮
				holder.iv_delete_photo.setVisibility(View.VISIBLE);
			}
		} else if (position != images.size() - 1) {
			// Every earlier cell always shows delete. Visibility is set on each bind because
			// recycled rows keep their previous state.
			holder.iv_delete_photo.setVisibility(View.VISIBLE);
		} else {
			holder.iv_delete_photo.setVisibility(View.GONE);
		}

		holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);


		// Loading into the recycled ImageView replaces whatever image that row showed before.
		Glide.with(Context).load(images.get(position)).into(holder.iv_photo);

		holder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onViewClickListener!=null) {
					onViewClickListener.DeletePhoto(position);
				}
			}
		});

		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a tap on the last cell's image asks for a new photo. Taps on other images
				// do nothing.
				if (position == images.size() - 1) {
					if (onViewClickListener!=null) {
						onViewClickListener.onAddPhoto();
					}
				}
			}
		});
		return convertView;
	}

	public static class viewHolder {
		ImageView iv_photo, iv_delete_photo;
	}
	/**
	 * 设置点击事件
	 * @param onViewClickListener
	 */
	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	/**
	 * Receives the add-photo tap from the last cell, and delete taps with the position captured
	 * when the cell was bound.
	 */
	public interface OnViewClickListener{
		void onAddPhoto();

		void DeletePhoto(int position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are simply positions, so they shift when entries are removed.
		return position;
	}

}
