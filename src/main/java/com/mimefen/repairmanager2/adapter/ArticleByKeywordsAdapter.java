/*
 * Lists ArticleByKeywords.DataBean results in item_article_keywords rows with title, summary,
 * creation time and a cover picture. getView reuses rows through a ViewHolder tag, then picks
 * between a plain image cover and a video frame depending on whether the entry has a video link.
 * Glide loads thumb_cover into whichever image is shown. The constructor keeps a reference to the
 * caller's list.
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
import com.mimefen.repairmanager2.bean.ArticleByKeywords;

import java.util.List;

public class ArticleByKeywordsAdapter extends BaseAdapter {
    private Context Context;
    private List<ArticleByKeywords.DataBean> articleByKeywordstData;
    public ArticleByKeywordsAdapter(Context context, List<ArticleByKeywords.DataBean> list){
        Context = context;
        articleByKeywordstData = list;
    }
    @Override
    public int getCount() {
        return articleByKeywordstData.size();
    }

    @Override
    public Object getItem(int i) {
        return articleByKeywordstData.get(i);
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
            // View.inflate with a null root gives a detached row, so the root layout params in the
            // item layout are not applied.
            view = View.inflate(Context, R.layout.item_article_keywords, null);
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
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text fields are rebound on every call, because a recycled row still holds the
        // previous entry's text.
        holder.tv_lable.setText(articleByKeywordstData.get(i).getTitle());
        holder.tv_content.setText(articleByKeywordstData.get(i).getSummary());
        holder.tv_time.setText(articleByKeywordstData.get(i).getCreate_time());

        // An empty video link means a plain article: the image cover shows with center crop and
        // the video frame hides. Otherwise the frame shows and the cover goes into its
        // video_cover. Both branches set the visibility of both views, so a recycled row never
        // shows both.
        if (articleByKeywordstData.get(i).getVideo_link().equals("")){
            holder.iv_cover.setVisibility(View.VISIBLE);
            holder.fl_video.setVisibility(View.GONE);
            holder.iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the URL asynchronously and replaces any earlier request on the same
            // target view, so a fast-recycled row ends with this entry's image.
            Glide.with(Context)
                    .load(articleByKeywordstData.get(i).getThumb_cover())
                    .into(holder.iv_cover);
        }else {
            holder.iv_cover.setVisibility(View.GONE);
            holder.fl_video.setVisibility(View.VISIBLE);
            Glide.with(Context)
                    .load(articleByKeywordstData.get(i).getThumb_cover())
                    .into(holder.video_cover);
        }
        return view;
    }
    /**
     * Holds the child views found once per inflated row, including both cover variants.
     */
    static class ViewHolder {
        private TextView tv_lable;
        private TextView tv_content;
        private TextView tv_time;
        private ImageView iv_cover;
        private FrameLayout fl_video;
        private ImageView video_cover;
    }
}
