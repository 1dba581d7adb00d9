/*
 * Lists ArticleCollection.DataBean entries in item_article_collection rows with title, summary,
 * time and a cover that is either a plain image or a video frame. Two flags control the selection
 * marks. Each entry's own isFlag shows or hides iv_choose_delete, while the adapter-wide flag
 * shows or hides iv_choose_del on every row. A change to either flag appears only on rows bound
 * afterwards, so the host must refresh the list after setting it. The constructor keeps a
 * reference to the caller's list.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ArticleCollection;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectionAdapter extends BaseAdapter  {
    private Context Context;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<ArticleCollection.DataBean> articleCollectionData = new ArrayList<>();

    public ArticleCollectionAdapter(Context context, List<ArticleCollection.DataBean> list){
        Context = context;
        articleCollectionData = list;
    }
    /**
     * An adapter-wide switch: when it is true, every row shows iv_choose_del. It starts false.
     */
    private boolean flag = false;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return articleCollectionData.size();
    }

    @Override
    public Object getItem(int i) {
        return articleCollectionData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder =null;
        if (view == null) {
            holder = new ViewHolder();
            // View.inflate with a null root gives a detached row, so the root layout params of the
            // item layout are not applied.
            view = View.inflate(Context, R.layout.item_article_collection, null);
            holder.tv_lable = (TextView) view
                    .findViewById(R.id.tv_lable);
            holder.tv_content = (TextView) view
                    .findViewById(R.id.tv_content);
            holder.tv_time = (TextView) view
                    .findViewById(R.id.tv_time);
            holder.iv_cover = (ImageView) view
                    .findViewById(R.id.iv_cover);
            holder.fl_video = (FrameLayout) view
                    .findViewById(R.id.fl_video);
            holder.video_cover = (ImageView) view
                    .findViewById(R.id.video_cover);
            holder.iv_choose_delete = (ImageView)view.
                    findViewById(R.id.iv_choose_delete);
            holder.iv_choose_del = (ImageView)view.
                    findViewById(R.id.iv_choose_del);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.tv_lable.setText(articleCollectionData.get(i).getTitle());
        holder.tv_content.setText(articleCollectionData.get(i).getSummary());
        holder.tv_time.setText(articleCollectionData.get(i).getCreate_time());

        // An empty video link selects the plain cover with center crop; otherwise the video frame
        // shows with the cover inside it. This adapter loads getCover, not a thumbnail field.
        if (articleCollectionData.get(i).getVideo_link().equals("")){
            holder.iv_cover.setVisibility(View.VISIBLE);
            holder.fl_video.setVisibility(View.GONE);
            holder.iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(Context)
                    .load(articleCollectionData.get(i).getCover())
                    .into(holder.iv_cover);
        }else {
            holder.iv_cover.setVisibility(View.GONE);
            holder.fl_video.setVisibility(View.VISIBLE);
            Glide.with(Context)
                    .load(articleCollectionData.get(i).getCover())
                    .into(holder.video_cover);

        }
        // This per-entry mark is separate from the adapter-wide flag below, so both images can be
        // visible at once.
        if (articleCollectionData.get(i).isFlag()){
            holder.iv_choose_delete.setVisibility(View.VISIBLE);

        }else {

            holder.iv_choose_delete.setVisibility(View.GONE);
        }

        // Every bind reads the adapter-wide flag, so after setFlag the host's refresh switches all
        // visible rows together.
        if (flag){
            holder.iv_choose_del.setVisibility(View.VISIBLE);
        }else {
            holder.iv_choose_del.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Holds the child views found once per inflated row, including both selection images.
     */
    static class ViewHolder {
        private TextView tv_lable;
        private TextView tv_content;
        private TextView tv_time;
        private ImageView iv_cover;
        private FrameLayout fl_video;
        private ImageView video_cover;
        private ImageView iv_choose_delete;
        private ImageView iv_choose_del;
    }
}
