/*
 * Shows one image in a zoomable view. onCreate reads the "image_path" extra, and an AsyncTask
 * opens that path as a URL and decodes it on a background thread. onPostExecute then hands the
 * bitmap to the ZoomImageView on the UI thread. The bitmap is also kept in a field so that
 * onDestroy can recycle it.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.view.ZoomImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDetailsActivity extends BaseActivity {


    private ZoomImageView zoomImageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image_path");
        // The view stays empty until onPostExecute delivers the decoded bitmap.
        new DownloadUrlBitmap().execute(path);

    }

    private Bitmap loadImageFromNetwork(String path) {

        return simpleNetworkImage(path);
    }

    /**
     * Returns null when the URL is malformed or reading fails; BitmapFactory.decodeStream also
     * returns null for data it cannot decode, and null then clears the view.
     */
    public Bitmap simpleNetworkImage(String url) {

        try {
            URL bitmapUrl = new URL(url);

            InputStream inputStream = bitmapUrl.openStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;


    }

    private class DownloadUrlBitmap extends AsyncTask<String,Void,Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {

            return loadImageFromNetwork(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // The field is assigned only here, so onDestroy recycles nothing if the activity is
            // destroyed before the download completes.
            ImageDetailsActivity.this.bitmap = bitmap;
            zoomImageView.setImageBitmap(bitmap);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
