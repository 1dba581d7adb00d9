/*
 * Implements GalleryFinal's ImageLoader with Glide. It loads each local file path into the given
 * ImageView at the requested size, and clears Glide's memory cache through RGlideUtil when asked.
 */
package com.mimefen.repairmanager2.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mimefen.repairmanager2.MyApplication;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal 用 Glide 加载本地图片。请求挂在应用级的 Glide 上，
 * 以便 GlidePauseOnScrollListener 滑动时能暂停和恢复它们
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The default drawable shows both while loading and on error. No disk cache is kept
        // because the source is already a local file.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The path is wrapped in a File so Glide loads it from local storage.
        Glide.with(MyApplication.getInstance()).load(new File(path)).apply(options).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        RGlideUtil.clearMemory(MyApplication.getInstance());
    }
}
