/*
 * Writes a bitmap as a JPEG file into a fixed folder under the external storage root, then asks
 * the media scanner to index it, either by broadcast or through MediaScannerConnection, depending
 * on the ScannerType passed in. Afterwards it shows a toast with the saved path. Any exception is
 * printed and swallowed, so callers get no signal of failure.
 */
package com.mimefen.repairmanager2.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 可以保存一张图片到图库，然后更新图库
 */
public class ScannerUtils {
    public static void saveImageToGallery(Context context, Bitmap bitmap,
                                          ScannerType type) {
        // The folder and any missing parent folders are created on first use.
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + "U匠";
        File storDir = new File(storePath);
        if (!storDir.exists()) {
            storDir.mkdirs();
        }

        // The file name is the current time in milliseconds followed by .jpg.
        String imageFileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(storDir, imageFileName);

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // Quality 100 is the highest JPEG setting; the inner finally closes the stream
                // even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The scan and the toast run only when writing succeeded; a null type skips both
            // scans.
            if(type == ScannerType.RECEIVER){
                ScannerByReceiver(context, imageFile.getAbsolutePath());
            }else if(type == ScannerType.MEDIA){
                ScannerByMedia(context, imageFile.getAbsolutePath());
            }

            Toast.makeText(context, "图片保存为" + imageFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(!bitmap.isRecycled()){
                System.gc();
            }
        }

    }

    public enum ScannerType{
        RECEIVER,MEDIA
    }

    /**
     * 通过广播实现图库更新
     */
    private static void ScannerByReceiver(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        Log.v("TAG", "receiver scanner completed");

    }

    /**
     * 通过MediaScannerConnection类来更新图库
     */
    private static void ScannerByMedia(Context context, String path) {
        // scanFile is passed no MIME type and no completion callback, so the log line follows the
        // request rather than the end of the scan.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        Log.v("TAG","media scanner completed");
    }

}
