/*
 * Shows article rows in a ListView. Each row has a title, a time, an optional category image, and
 * either a cover picture or an inline Vitamio video player. Every bind reads each item's isPlay
 * flag to decide which items play. Tapping a row's play overlay only reports the position through
 * OnViewClickListener, so the receiver must set that flag and refresh the list before playback
 * starts. Each ViewHolder remembers the link its VideoView has loaded, so rebinding a row for the
 * same playing item leaves the player running instead of reloading it.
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
import com.mimefen.repairmanager2.bean.ArticleList;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public class LifeAdapter extends BaseAdapter {
	private List<ArticleList.DataBean> articleListData;
	private Context Context;
	/**
	 * A value of 0 shows each item's category cover, and any other value hides it on every row. A
	 * change reaches rows already on screen only when they are bound again.
	 */
	private int type_id=0;

	public LifeAdapter(Context Context, List<ArticleList.DataBean> articleListData) {
		this.Context = Context;
		this.articleListData = articleListData;
	}


	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	@Override
	public int getCount() {
		return articleListData.size();
	}

	@Override
	public Object getItem(int position) {
		return articleListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		ViewHolder viewHolder;
		if (convertView!=null){
			itemView = convertView;
			viewHolder = (ViewHolder) itemView.getTag();
		}else {
			viewHolder=new ViewHolder();
			itemView = View.inflate(Context, R.layout.life_item,null);
			viewHolder.tv_lable=itemView.findViewById(R.id.tv_lable);
			viewHolder.tv_time=itemView.findViewById(R.id.tv_time);
			viewHolder.iv_cover=itemView.findViewById(R.id.iv_cover);
			viewHolder.iv_type_cover=itemView.findViewById(R.id.iv_type_cover);
			viewHolder.fl_video=itemView.findViewById(R.id.fl_video);
			viewHolder.iv_play_cover=itemView.findViewById(R.id.iv_play_cover);
			viewHolder.video_cover=itemView.findViewById(R.id.video_cover);
			viewHolder.vitamio=itemView.findViewById(R.id.vitamio);
			itemView.setTag(viewHolder);
		}
		if(type_id==0){
			viewHolder.iv_type_cover.setVisibility(View.VISIBLE);
			Glide.with(Context).load(articleListData.get(position).getType_cover()).into(viewHolder.iv_type_cover);
		}else {
			viewHolder.iv_type_cover.setVisibility(View.GONE);
		}
		viewHolder.tv_lable.setText(articleListData.get(position).getTitle());
		viewHolder.tv_time.setText(articleListData.get(position).getCreate_time());
		// An empty video link marks a picture article, which shows the plain cover and hides the
		// video frame. Otherwise the same cover URL is loaded into the video frame's poster image.
		if(articleListData.get(position).getVideo_link().equals("")){
			viewHolder.iv_cover.setVisibility(View.VISIBLE);
			viewHolder.fl_video.setVisibility(View.GONE);
			viewHolder.iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(Context).load(articleListData.get(position).getCover()).into(viewHolder.iv_cover);
		}else {
			viewHolder.iv_cover.setVisibility(View.GONE);
			viewHolder.fl_video.setVisibility(View.VISIBLE);
			Glide.with(Context).load(articleListData.get(position).getCover()).into(viewHolder.video_cover);
		}

		// The listener is replaced on every bind because the row may be reused for another item,
		// and the captured position must match the item now shown.
		viewHolder.iv_play_cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onViewClickListener!=null){
					onViewClickListener.PlayVideo(position);
				}
			}
		});
		// When a video ends, the player is rewound and stopped. playingLink is cleared so that the
		// next play of this item loads the file again, and the poster and play button return.
		viewHolder.vitamio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.seekTo(0);
				mp.stop();
				viewHolder.playingLink=null;
				viewHolder.video_cover.setVisibility(View.VISIBLE);
				viewHolder.iv_play_cover.setVisibility(View.VISIBLE);
				viewHolder.vitamio.setVisibility(View.GONE);
			}
		});
		if (articleListData.get(position).isPlay()){
			viewHolder.video_cover.setVisibility(View.GONE);
			viewHolder.iv_play_cover.setVisibility(View.GONE);
			viewHolder.vitamio.setVisibility(View.VISIBLE);
			// A null playingLink never equals a link, so a newly started item always loads. A
			// repeated bind with the same link skips the reload and keeps playback going.
			if (!articleListData.get(position).getVideo_link().equals(viewHolder.playingLink)){
				viewHolder.playingLink=articleListData.get(position).getVideo_link();
				viewHolder.vitamio.setH(200);
				viewHolder.vitamio.setVideoPath(articleListData.get(position).getVideo_link());
				viewHolder.vitamio.setMediaController(new MediaController(Context,true,viewHolder.fl_video));
				viewHolder.vitamio.setVideoLayout(1,1);
				viewHolder.vitamio.requestFocus();
				viewHolder.vitamio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.setPlaybackSpeed(1.0f);
					}
				});
			}
		}else {
			// Clearing playingLink here makes a holder that is later rebound to a playing item
			// load that item's video afresh.
			viewHolder.playingLink=null;
			// Playback is stopped only while running, so a reused row does not keep playing
			// another item's video behind its poster.
			if (viewHolder.vitamio.isPlaying()){
				viewHolder.vitamio.stopPlayback();
			}
			viewHolder.video_cover.setVisibility(View.VISIBLE);
			viewHolder.iv_play_cover.setVisibility(View.VISIBLE);
			viewHolder.vitamio.setVisibility(View.GONE);
		}
		return itemView;
	}

	OnViewClickListener onViewClickListener;

	public void setOnViewClickListener(
			OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	public interface OnViewClickListener {
		public void PlayVideo(int position);
	}

	static class ViewHolder{
		private TextView tv_lable;
		private TextView tv_time;
		private ImageView iv_cover;
		private ImageView iv_type_cover;
		private FrameLayout fl_video;
		private ImageView iv_play_cover;
		private VideoView vitamio;
		private ImageView video_cover;
		/**
		 * The link this holder last loaded into vitamio, or null when nothing is loaded.
		 */
		private String playingLink;
	}
}
