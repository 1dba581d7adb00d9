/*
 * Shows a list of Bitmaps in which the last entry may be an add-photo tile. Tapping the last image
 * calls onAddPoto, and tapping a row's delete icon calls onDeletePhoto with that row's position.
 * Both calls are skipped while no listener is set. On the last row, the delete icon is hidden only
 * when that bitmap matches the add-photo resource pixel for pixel, so a real photo in last place
 * keeps its delete icon.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;

import java.util.List;

public class PingZhengAdapter2 extends BaseAbstactRecycleAdapter<Bitmap, PingZhengAdapter2.ViewHolder> {
    Context context;

    public interface OnAddPhotoListener {
        void onAddPoto();
        void onDeletePhoto(int position);
    }
    OnAddPhotoListener onAddPhotoListener;
    public void setOnAddPhotoListener(OnAddPhotoListener onAddPhotoListener) {
        this.onAddPhotoListener = onAddPhotoListener;
    }
    public PingZhengAdapter2(Context context) {
        this.context = context;
    }
    @Override
    public void getViewHolder(ViewHolder holder, final int position, List<Bitmap> mList) {
        holder.imgView.setImageBitmap(mList.get(position));
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the last item reacts to a tap on the image; taps on other images do
                // nothing.
                if (position == mList.size()-1) {
                    if (onAddPhotoListener != null) {
                        onAddPhotoListener.onAddPoto();
                    }
                }
            }
        });
        //第一步获取两个图片
        if(position == mList.size()-1){
            // The resource is decoded on each bind of the last row to compare against that row's
            // bitmap.
            Bitmap bm1= BitmapFactory.decodeResource(context.getResources(), R.mipmap.tianjiatupian);
            Bitmap bm2 = mList.get(position);
            //第一步 ，看两个图片大小是不是一样
            if(bm1.getWidth()==bm2.getWidth()&&bm1.getHeight()==bm2.getHeight()){
                //第二步 得到两个图片的长度
                int w = bm1.getWidth();
                int h = bm1.getHeight();
                //第三步 逐个比较两个图片的像素
                //从左到右，从上到下扫描
                boolean result = true;
                // Visits all w*h pixels; a single mismatch sets result to false. For example, two
                // 2x2 images that differ at one pixel give false, and the delete icon becomes
                // visible.
                for(int i =0;i<w;i++){
                    for (int j =0 ;j<h;j++){
                        if(bm1.getPixel(i,j)!=bm2.getPixel(i,j)){
                            result = false;
                        }
                    }
                }

                if (result) {
                    holder.imgViewDelete.setVisibility(View.GONE);
                }else
                    holder.imgViewDelete.setVisibility(View.VISIBLE);
            }else
                holder.imgViewDelete.setVisibility(View.VISIBLE);
        }else
            if(position != mList.size()-1){
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            }else if (position == mList.size()-1) {
                holder.imgViewDelete.setVisibility(View.GONE);
            }
        // Reports the bound position; the listener decides what to remove.
        holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAddPhotoListener != null) {
                    onAddPhotoListener.onDeletePhoto(position);
                }
            }
        });

    }

    @Override
    public ViewHolder creatHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.rv_pingzheng_img, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_ping_zheng)
        ImageView imgView;
        @BindView(R.id.iv_delete_photo)
        ImageView imgViewDelete;
        public ViewHolder(View view) {
            super(view);
            // Fills imgView and imgViewDelete; getViewHolder uses both.
            ButterKnife.bind(this,view);

        }
    }
}
