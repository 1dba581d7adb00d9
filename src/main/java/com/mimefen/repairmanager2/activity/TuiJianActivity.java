/*
 * Shows an image from the Consts.extend_qrcode address and lets the user save it to the gallery.
 * Glide loads the address into iv_background for display. In parallel, a thread started in
 * onCreate downloads the same address into the bitmap field through getBitmap. Tapping iv_click
 * hands that field to ScannerUtils.saveImageToGallery, and tv_tui opens NewTuijianActivity.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.ScannerUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class TuiJianActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_tui;
    private ImageView iv_background;
    private ImageView iv_click;
    /**
     * Assigned by the download thread once getBitmap returns; getBitmap gives null on any failure.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian);
        // The download runs on its own thread because Android does not allow network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = getBitmap(Consts.extend_qrcode);
            }
        }).start();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_tui = (TextView) findViewById(R.id.tv_tui);
        tv_tui.setOnClickListener(this);
        iv_click = (ImageView) findViewById(R.id.iv_click);
        iv_click.setOnClickListener(this);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        Glide.with(this).load(Consts.extend_qrcode).into(iv_background);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_click:
                ScannerUtils.saveImageToGallery(this, bitmap, ScannerUtils.ScannerType.RECEIVER);
                break;
            case R.id.tv_tui:
                startActivity(new Intent(this, NewTuijianActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Blocking download. It opens the URL and uses the reported content length as the buffer size
     * when that is positive, or the default buffer when the length is unknown (-1). It then
     * decodes the stream. Any exception, including a ClassCastException for a non-HTTP URL, is
     * printed and null is returned. decodeStream also returns null for data it cannot decode.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
}
