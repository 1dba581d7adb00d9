/*
 * Shows comment records as list rows: author name and avatar, time, text, a service line, two
 * rating lines, a label line and a grid of photo thumbnails. getView reuses rows through a cached
 * ViewHolder and puts a fresh ImageAdapter on the row's grid each time. Tapping a thumbnail opens
 * ImageDetailsActivity with that photo's path under "image_path". Taps on txt_chakna are passed by
 * position to an optional OnViewClickListener.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.ImageDetailsActivity;
import com.mimefen.repairmanager2.bean.CommentInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter then
     * reads without copying.
     */
    private List<CommentInfoBean.DataBean> CommentInfoBean = new ArrayList<CommentInfoBean.DataBean>();
    private Context context;
    OnViewClickListener onViewClickListener;

    public CommentAdapter(Context context, List<CommentInfoBean.DataBean> CommentInfoBean) {
        this.context = context;
        this.CommentInfoBean = CommentInfoBean;
    }

    @Override
    public int getCount() {
        return CommentInfoBean.size();
    }

    @Override
    public Object getItem(int i) {
        return CommentInfoBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {//No view to reuse: inflate a new one and cache its children in a holder

            holder = new ViewHolder();
            view = View.inflate(context, R.layout.comment_item, null);
            holder.my_view_group = ((GridView) view.findViewById(R.id.my_view_group));
            holder.img_circleview_newmain = ((CircleImageView) view.findViewById(R.id.img_circleview_newmain));
            holder.tv_content = ((TextView) view.findViewById(R.id.tv_content));
            holder.tv_biaoqian = ((TextView) view.findViewById(R.id.tv_biaoqian));
            holder.tv_name = ((TextView) view.findViewById(R.id.tv_name));
            holder.tv_shijain = ((TextView) view.findViewById(R.id.tv_shijain));
            holder.tv_jineng = ((TextView) view.findViewById(R.id.tv_jineng));
            holder.tv_taidu = ((TextView) view.findViewById(R.id.tv_taidu));
            holder.tv_fuwu = ((TextView) view.findViewById(R.id.tv_fuwu));
            holder.txt_chakna = ((TextView) view.findViewById(R.id.txt_chakna));
            holder.ll = ((LinearLayout) view.findViewById(R.id.ll));

            view.setTag(holder);
        } else {//Reused view: take the cached holder
            holder = (ViewHolder) view.getTag();
        }
        // Only the exact string "1" selects the first service text; any other value selects the
        // second.
        if (CommentInfoBean.get(position).getIs_satisfied().equals("1")) {
            holder.tv_fuwu.setText("服务：满意");
        } else {
            holder.tv_fuwu.setText("服务：不满意");
        }
        // getLevel2 fills tv_taidu and getLevel1 fills tv_jineng, each with a fixed prefix and the
        // 星 suffix. For example, level2 4 shows "态度：4星".
        holder.tv_taidu.setText("态度：" + CommentInfoBean.get(position).getLevel2() + "星");
        holder.tv_jineng.setText("技能：" + CommentInfoBean.get(position).getLevel1() + "星");
        holder.tv_shijain.setText(CommentInfoBean.get(position).getCreate_time());
        holder.tv_content.setText(CommentInfoBean.get(position).getContent());
        holder.tv_name.setText(CommentInfoBean.get(position).getName());
        // The avatar is loaded only for a non-empty URL; with no avatar the default avatar is shown.
        if (CommentInfoBean.get(position).getAvatar() != null && !CommentInfoBean.get(position).getAvatar().equals("")) {
            Glide.with(context).load(CommentInfoBean.get(position).getAvatar()).into(holder.img_circleview_newmain);
        } else {
            // The default drawable also goes through Glide, so this request replaces any avatar
            // request left over from the row's previous use.
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.moren_yuan)).into(holder.img_circleview_newmain);
        }
        // A new ImageAdapter is built on every bind, so a reused row's grid never keeps the
        // previous comment's photos.
        ImageAdapter imageAdapter = new ImageAdapter(context, CommentInfoBean.get(position).getImages());
        holder.my_view_group.setAdapter(imageAdapter);
        holder.my_view_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                // The photo path is looked up at tap time from the current list, using the bound
                // position and the tapped grid index i.
                intent.putExtra("image_path", CommentInfoBean.get(position).getImages().get(i));
                context.startActivity(intent);
            }
        });
        // Both branches set visibility, because a reused row may have had ll hidden for an earlier
        // comment without photos.
        if (CommentInfoBean.get(position).getImages().size() == 0) {
            holder.ll.setVisibility(View.GONE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
        }
        String str = "";
        // Each label name is followed by two spaces, so labels A and B give "A  B  ", and no
        // labels leave the text empty.
        for (int i = 0; i < CommentInfoBean.get(position).getLabel().size(); i++) {
            str += CommentInfoBean.get(position).getLabel().get(i).getLabel_name() + "  ";
        }
        holder.tv_biaoqian.setText(str);
        holder.txt_chakna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null) {
                    onViewClickListener.info(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private GridView my_view_group;
        private CircleImageView img_circleview_newmain;
        private TextView tv_content;
        private TextView tv_biaoqian;
        private TextView tv_name;
        private TextView tv_shijain;
        private TextView tv_jineng;
        private TextView tv_taidu;
        private TextView tv_fuwu;
        private LinearLayout ll;
        private TextView txt_chakna;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        public void info(int position);
    }
}
