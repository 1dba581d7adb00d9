/*
 * Shows a list of image URLs as removable thumbnails. Each row inflates rv_pingzheng_img, caches
 * its views in a holder kept in the row's tag, and loads the URL with Glide, center-cropped. The
 * delete button is shown on every row. A tap on it passes that row's position to
 * OnViewClickListener.DeletePhoto, or is ignored when no listener is set. There is no add-photo
 * cell.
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

public class ImagePingAdapter extends BaseAdapter {
    private Context Context;
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * list directly.
     */
    List<String> images = new ArrayList<>();
    OnViewClickListener onViewClickListener;

    public ImagePingAdapter(Context context, List<String> images) {
        this.Context = context;
        this.images = images;

    }

    /**
     * 设置点击事件
     *
     * @param onViewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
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
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row's layout params
            // suited to the grid or list without attaching it here.
            convertView = LayoutInflater.from(Context).inflate(R.layout.rv_pingzheng_img, parent, false);
            holder = new viewHolder();
            holder.img_ping_zheng = (ImageView) convertView.findViewById(R.id.img_ping_zheng);
            holder.iv_delete_photo = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.img_ping_zheng.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(Context).load(images.get(position)).into(holder.img_ping_zheng);

        // Set on every bind so a recycled row can never keep a hidden delete button.
        holder.iv_delete_photo.setVisibility(View.VISIBLE);

        holder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    // position is the index at bind time, not looked up again when tapped.
                    onViewClickListener.DeletePhoto(position);
                }
            }
        });

        return convertView;
    }

    public static class viewHolder {
        ImageView img_ping_zheng, iv_delete_photo;
    }

    /**
     * Only delete taps are reported. Callers remove the entry at the given index themselves.
     */
    public interface OnViewClickListener {
        void DeletePhoto(int position);
    }
}
