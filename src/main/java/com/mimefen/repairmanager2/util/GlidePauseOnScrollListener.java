/*
 * Maps GalleryFinal's scroll pause and resume callbacks onto pausing and resuming every Glide
 * request tied to the application context.
 */
package com.mimefen.repairmanager2.util;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 相册列表滑动时暂停 GlideImageLoader 的加载，停下后恢复
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    /**
     * The two flags choose whether scrolling, flinging or both pause loading, and the superclass
     * decides when to call pause and resume.
     */
    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(MyApplication.getInstance()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(MyApplication.getInstance()).pauseRequests();
    }
}
