/*
 * Wraps Glide in two static helpers: one loads an image from a URL into an ImageView, and the
 * other clears Glide's in-memory cache for a Context.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片框架的工具类
 */
public class RGlideUtil {

    /**
     * 加载图片
     */
    public static void setImage(Context ctx, String url, ImageView img){
        Glide.with(ctx).load(url).into(img);
    }

    /**
     * 清除缓存
     */
    public static void clearMemory(Context ctx){
        Glide.get(ctx).clearMemory();
    }
}
