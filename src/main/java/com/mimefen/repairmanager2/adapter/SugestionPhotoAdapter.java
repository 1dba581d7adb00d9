/*
 * Shows a list of photo strings in a RecyclerView through the project's base recycle adapter.
 * creatHolder inflates a row and lets Butter Knife fill the holder's two image views.
 * getViewHolder loads the photo at the given position with Glide. It routes a tap on the photo to
 * showBigImage and a tap on the delete icon to onDelete. Both callbacks go to one optional
 * listener and carry the row position.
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

public class SugestionPhotoAdapter extends BaseAbstactRecycleAdapter<String, SugestionPhotoAdapter.PhotoViewHolder> {
    /**
     * Optional; while it is null, taps on either image do nothing.
     */
    OnSugestionPhotoDeleteListener onSugestionPhotoDeleteListener;
    Context context;

    public SugestionPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void getViewHolder(PhotoViewHolder holder, int position, final List<String> list) {
        Glide.with(context).load(list.get(position)).into(holder.imgPhotoRecyclePhoto);
        holder.imgPhotoRecyclePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one this row was bound with.
                if (onSugestionPhotoDeleteListener != null)
                    onSugestionPhotoDeleteListener.showBigImage(position);
            }
        });
        holder.imgDeletePhotoRecyclePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSugestionPhotoDeleteListener != null)
                    onSugestionPhotoDeleteListener.onDelete(position);
            }
        });
    }

    @Override
    public PhotoViewHolder creatHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_pingzheng_img, parent, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        return photoViewHolder;
    }

    public void setOnSugestionPhotoDeleteListener(OnSugestionPhotoDeleteListener onSugestionPhotoDeleteListener) {
        this.onSugestionPhotoDeleteListener = onSugestionPhotoDeleteListener;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_ping_zheng)
        ImageView imgPhotoRecyclePhoto;
        @BindView(R.id.iv_delete_photo)
        ImageView imgDeletePhotoRecyclePhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so getViewHolder can
            // read them as soon as the holder exists.
            ButterKnife.bind(this, itemView);
        }


    }

    public interface OnSugestionPhotoDeleteListener {
        void onDelete(int position);

        void showBigImage(int position);
    }
}
