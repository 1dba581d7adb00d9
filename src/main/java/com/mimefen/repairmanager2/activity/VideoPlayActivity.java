/*
 * Plays the video whose path comes in the "video_path" extra with Vitamio's VideoView, using a
 * MediaController placed inside fl_video. If the path is empty the screen shows a toast and closes
 * at once. Playback is stopped in onDestroy, and the back image finishes the screen.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Tools;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 全屏播放售后订单的问题视频或取证视频（extra "video_path"）
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoView video_view;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String path = getIntent().getStringExtra("video_path");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // The early return leaves video_view null, which is why onDestroy checks it before
        // stopping.
        if (Tools.isEmpty(path)) {
            Tools.toast(this, "视频地址无效");
            finish();
            return;
        }
        video_view = (VideoView) findViewById(R.id.video_view);
        FrameLayout fl_video = (FrameLayout) findViewById(R.id.fl_video);
        video_view.setMediaController(new MediaController(this, true, fl_video));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback speed is set to normal once the player is prepared.
                mp.setPlaybackSpeed(1.0f);
            }
        });
        video_view.setVideoPath(path);
        video_view.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Calls the base class's click handling before checking for the back image.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (video_view != null) {
            // Stops the player before the activity is torn down; the null check covers the
            // early-finish path.
            video_view.stopPlayback();
        }
        super.onDestroy();
    }
}
