/*
 * Lists articles with a cover, title and creation time, and marks video articles with a play image
 * over the cover. Row views are found once per inflated row and kept in a ViewHolder set as the
 * view's tag. Each bind then sets the text, loads the cover through Glide and decides whether to
 * show the play mark.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ArticleList;

import java.util.List;

/**
 * Articles of one type: cover, title and time; video articles show a play mark on the cover.
 */
public class UStudyAdapter extends BaseAdapter {
    private Context Context;
    private List<ArticleList.DataBean> articleListData;

    public UStudyAdapter(Context context, List<ArticleList.DataBean> list) {
        Context = context;
        articleListData = list;
    }

    @Override
    public int getCount() {
        return articleListData.size();
    }

    @Override
    public Object getItem(int i) {
        return articleListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(Context, R.layout.item_ustudy, null);
            holder.tv_lable = (TextView) view.findViewById(R.id.tv_lable);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            holder.iv_play_cover = (ImageView) view.findViewById(R.id.iv_play_cover);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ArticleList.DataBean bean = articleListData.get(i);
        holder.tv_lable.setText(bean.getTitle());
        holder.tv_time.setText(bean.getCreate_time());
        // An article counts as video when its video link is non-null and non-empty; visibility is
        // set both ways on every bind, so a recycled row never keeps a stale play mark.
        holder.iv_play_cover.setVisibility(bean.getVideo_link() == null || bean.getVideo_link().equals("") ? View.GONE : View.VISIBLE);
        // Glide loads the cover into the reused image view and replaces any earlier load for that
        // view.
        Glide.with(Context).load(bean.getCover()).into(holder.iv_cover);
        return view;
    }

    static class ViewHolder {
        private TextView tv_lable;
        private TextView tv_time;
        private ImageView iv_cover;
        private ImageView iv_play_cover;
    }
}
