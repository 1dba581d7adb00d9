/*
 * Lists ArticleComments.DataBean comments in item_article_comments rows with an author label,
 * content, time and a round avatar. getView reuses rows through a ViewHolder tag. A null nickname
 * gives a fixed label. A nickname that matches PHONE_PATTERN has its middle four digits masked
 * before display. The avatar comes from the entry's URL, or from a bundled default image when the
 * URL is missing. The constructor keeps a reference to the caller's list.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ArticleComments;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleCommentsAdapter extends BaseAdapter {

    private Context Context;

    /**
     * Matches a whole string of 11 digits that starts with one of the listed prefixes. For
     * example, "13812345678" is the prefix 138 followed by eight digits, so it matches.
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17([0,1,6,7,]))|(18[0-2,5-9]))\\d{8}$";
   private List<ArticleComments.DataBean> articleCommentsData = new ArrayList<>();
    public ArticleCommentsAdapter(Context context, List<ArticleComments.DataBean> dataBeans){
       Context = context;
       articleCommentsData = dataBeans;
    }
    @Override
    public int getCount() {
        return articleCommentsData.size();
    }

    @Override
    public Object getItem(int i) {
        return articleCommentsData.get(i);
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
            view = View.inflate(Context, R.layout.item_article_comments, null);
            holder.img_my_info_logo = (CircleImageView) view
                    .findViewById(R.id.img_my_info_logo);
            holder.tv_content = (TextView) view
                    .findViewById(R.id.tv_content);
            holder.tv_time = (TextView) view
                    .findViewById(R.id.tv_time);
            holder.tv_lable = (TextView) view
                    .findViewById(R.id.tv_lable);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null nickname shows the fixed label "管理员". A non-null nickname is shown as is, unless
        // it looks like a phone number.
        if (articleCommentsData.get(i).getUser_nicename() != null){
            // The pattern is compiled again on each bind; it does not depend on the row.
            Pattern p = Pattern.compile(PHONE_PATTERN);
            Matcher m = p.matcher(articleCommentsData.get(i).getUser_nicename());
            boolean isMatch = m.matches();
            if(isMatch){
                String username = articleCommentsData.get(i).getUser_nicename();
                // Keeps the first three and last four digits: "13812345678" becomes "138****5678".
                username = username.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                holder.tv_lable.setText(username);
            }else{
                holder.tv_lable.setText(articleCommentsData.get(i).getUser_nicename());
            }
        }else {
            holder.tv_lable.setText("管理员");
        }
        holder.tv_content.setText(articleCommentsData.get(i).getContents());
        holder.tv_time.setText(articleCommentsData.get(i).getCreate_time());

        // The avatar loads only for a non-null, non-empty URL. Otherwise the default avatar is
        // shown.
        if (articleCommentsData.get(i).getAvatar()!= null && !articleCommentsData.get(i).getAvatar().equals("")){
            Glide.with(Context)
                    .load(articleCommentsData.get(i).getAvatar())
                    .into(holder.img_my_info_logo);
        } else {
            // The default drawable also goes through Glide, so it replaces any avatar load still
            // pending on this recycled view.
            Glide.with(Context).load(Context.getResources().getDrawable(R.mipmap.moren_yuan)).into(holder.img_my_info_logo);
        }


        return view;
    }
    /**
     * Holds the child views found once per inflated row.
     */
    static class ViewHolder {
        private TextView tv_lable;
        private TextView tv_content;
        private TextView tv_time;
        private CircleImageView img_my_info_logo;
    }
}
