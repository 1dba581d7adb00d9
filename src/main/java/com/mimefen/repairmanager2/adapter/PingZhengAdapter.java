/*
 * Shows a list of image addresses in a RecyclerView. creatHolder inflates a row whose ImageView is
 * bound by ButterKnife. getViewHolder loads the string at the given position into that view with
 * Glide, center-cropped.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;

import java.util.List;

public class PingZhengAdapter extends BaseAbstactRecycleAdapter<String, PingZhengAdapter.ViewHolder> {
    Context context;

    public PingZhengAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void getViewHolder(ViewHolder holder, int position, List<String> mList) {
        // Set on every bind, since holders are reused across positions.
        holder.imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(mList.get(position))
                .into(holder.imgView);
    }

    @Override
    public ViewHolder creatHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.rv_pingzheng_img, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_ping_zheng)
        ImageView imgView;
        public ViewHolder(View view) {
            super(view);
            // Fills imgView from the row view; getViewHolder relies on this having run.
            ButterKnife.bind(this,view);

        }
    }
}
