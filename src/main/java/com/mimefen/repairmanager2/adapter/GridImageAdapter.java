/*
 * Backs a RecyclerView grid of picked local media. Each filled cell shows a cover that Glide loads
 * from the file path, plus a delete control, and while fewer than selectMax items are held an
 * extra trailing cell acts as the add button. getItemCount and getItemViewType together decide
 * whether that add cell exists and where it sits, and onBindViewHolder configures the one shared
 * cell layout to match. Taps go to the caller's listeners, which own the list and must notify the
 * adapter when it changes.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mimefen.repairmanager2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选视频的网格：每格显示视频封面和删除按钮，未选满时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void delete(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list itself, so the caller's later edits appear here once the adapter is
     * notified.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 items and selectMax 9 this gives 4 cells, the last being the add cell; with 9
        // items it gives 9 and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits only at index list.size(), one past the last media item, and that
        // index exists only while the list is below selectMax.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.fiv.setImageResource(R.mipmap.tianjiatupian);
            // INVISIBLE rather than GONE keeps the add cell the same size as the media cells.
            holder.ll_del.setVisibility(View.INVISIBLE);
            holder.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the constructor must receive a non-null
                    // listener.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.ll_del.setVisibility(View.VISIBLE);
        holder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so deletes
                    // still hit the right item after earlier items have been removed.
                    mItemClickListener.delete(holder.getAdapterPosition(), v);
                }
            }
        });
        // Glide 取本地视频的一帧作封面
        Glide.with(context).load(new File(list.get(position).getPath())).into(holder.fiv);
        holder.fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        LinearLayout ll_del;

        ViewHolder(View view) {
            super(view);
            fiv = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
