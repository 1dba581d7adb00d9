/*
 * Lets WebView JavaScript call openImage, which opens ImageDetailsActivity with the given URL as
 * the image_path extra.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.mimefen.repairmanager2.activity.ImageDetailsActivity;

public class FileUtil {

    /**
     * 网页中的图片被点击时由 js 调用，打开大图
     */
    public static class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String url) {
            Intent intent = new Intent(context, ImageDetailsActivity.class);
            intent.putExtra("image_path", url);
            // Required because the stored context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
