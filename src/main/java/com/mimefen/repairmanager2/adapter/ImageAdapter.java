/*
 * Feeds a read-only grid of images from a list of strings that Glide loads, reusing the shared
 * photo cell with its delete icon hidden; the adapter sets no click handling of its own.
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

import java.util.List;

/**
 * 只读的图片网格，点击由调用方在网格上处理
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> images;

    public ImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows nothing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv_photo;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            // The delete icon is hidden only when a cell is first inflated; recycled cells were
            // inflated by this adapter, so their icon is already hidden.
            convertView.findViewById(R.id.iv_delete_photo).setVisibility(View.GONE);
        }
        iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(images.get(position)).into(iv_photo);
        return convertView;
    }
}
