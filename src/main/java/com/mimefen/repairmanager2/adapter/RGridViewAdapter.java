/*
 * Shows image thumbnails in a non-scrolling grid and opens ImageDetailsActivity with the tapped
 * image's url. The constructor configures the grid itself, setting one column for a single image
 * and three otherwise and installing the click handler. The adapter must therefore be built with
 * the grid it will be attached to and the list it will show.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.ImageDetailsActivity;
import com.mimefen.repairmanager2.bean.RolloutInfo;
import com.mimefen.repairmanager2.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 九宫格图片：一张时占满一行，否则每行三张；点击查看大图
 */
public class RGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RolloutInfo> list;

    public RGridViewAdapter(final Context context, NoScrollGridView gridView, final ArrayList<RolloutInfo> list) {
        this.context = context;
        this.list = list;
        // The column count is decided once, from the list size at construction; an empty list gets
        // three columns.
        gridView.setNumColumns(list.size() == 1 ? 1 : 3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                intent.putExtra("image_path", list.get(position).url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            convertView.findViewById(R.id.iv_delete_photo).setVisibility(View.GONE);
        }
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        RolloutInfo info = list.get(position);
        if (list.size() == 1 && info.width > 0) {
            // 单张图按宽高比显示
            int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            // The height follows the image's own aspect ratio at full width: a grid 1080 pixels
            // wide and a 1200 by 600 image give 1080 * 600 / 1200 = 540 pixels.
            iv_photo.getLayoutParams().height = (int) (width * info.height / info.width);
        }
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(info.url).into(iv_photo);
        return convertView;
    }
}
