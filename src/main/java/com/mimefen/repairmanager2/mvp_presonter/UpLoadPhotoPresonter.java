/*
 * Fetches an upload token from the app's HTTP API and passes it to the listener. Uploads bitmaps
 * as JPEG bytes, or media files by path, to Qiniu through a queue that runs one put at a time.
 * Each upload method wraps its put in a Runnable and enqueues it, and next() runs the head of the
 * queue. The shared completion handler reports the URL and then calls next() to start the
 * following put. The queue and the uploading flag are shared state guarded by this object's lock.
 * Uploads take a token string such as the one getToken hands the listener.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import android.graphics.Bitmap;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.bean.QiNiuBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 七牛上传：先取上传 token，再逐个上传图片或视频，每个成功后回调完整的地址
 */
public class UpLoadPhotoPresonter {
    /**
     * This field is shared by all instances and changed only inside the class-locked newKey, so
     * each key in the process gets a distinct counter value.
     */
    private static int sequence;
    private OnUpLoadPhotoListener listener;
    private final Queue<Runnable> queue = new LinkedList<>();
    /**
     * This flag is true from when a put starts until next() finds the queue empty. While it is
     * true, enqueue only adds to the queue and starts nothing.
     */
    private boolean uploading;

    public void setListener(OnUpLoadPhotoListener listener) {
        this.listener = listener;
    }

    public void getToken() {
        BaseHttpApi.getInstanceof().getToken().enqueue(new Callback<QiNiuBean>() {
            @Override
            public void onResponse(Call<QiNiuBean> call, Response<QiNiuBean> response) {
                QiNiuBean bean = response.body();
                if (bean != null && listener != null) {
                    // The token is passed on only when there is a non-null body and a listener is
                    // set. An error response has a null body, so no getToken call is made.
                    listener.getToken(bean.getToken());
                }
            }

            @Override
            public void onFailure(Call<QiNiuBean> call, Throwable t) {
                // Network failures are only logged, and the listener receives nothing.
                Log.e("UpLoadPhotoPresonter", "upload_token: " + t.getMessage());
            }
        });
    }

    public void qiNiuYunUpload(final Bitmap bitmap, final String token) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                // The put only starts the upload. Its result arrives later in handler, which moves
                // the queue on.
                MyApplication.getQiNiuManager().put(Tools.bitmap2Byte(bitmap), newKey(".jpg"), token, handler, options());
            }
        });
    }

    public void qiNiuYunUpload(final LocalMedia media, final String token) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                MyApplication.getQiNiuManager().put(media.getPath(), newKey(".mp4"), token, handler, options());
            }
        });
    }

    // 逐个上传，回调顺序与调用顺序一致，调用方按位置对应图片和地址
    private synchronized void enqueue(Runnable upload) {
        queue.add(upload);
        if (!uploading) {
            next();
        }
    }

    private synchronized void next() {
        Runnable upload = queue.poll();
        // When the queue is empty the flag drops to false, so the next enqueue starts its upload
        // at once.
        uploading = upload != null;
        if (upload != null) {
            upload.run();
        }
    }

    // 同一毫秒内连续上传多张时，时间戳后加序号避免重名
    private static synchronized String newKey(String suffix) {
        return Tools.getTimeStamp() + "_" + (++sequence) + suffix;
    }

    private UploadOptions options() {
        return new UploadOptions(null, null, true, null, null);
    }

    private final UpCompletionHandler handler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK() && response != null && listener != null) {
                // Uses the key the server returns and falls back to the key that was sent. For
                // example, "<timestamp>_3.jpg" gives QINIUYUN followed by that key.
                listener.onUpSucess(Consts.QINIUYUN + response.optString("key", key));
            } else {
                // This branch also runs for an upload that succeeded while no listener is set, so
                // the queue is cleared in that case too.
                Log.e("UpLoadPhotoPresonter", "upload failed: " + info);
                // 某个上传失败后放弃后续排队的上传，避免后面的地址与图片错位
                synchronized (UpLoadPhotoPresonter.this) {
                    queue.clear();
                }
            }
            // This runs after both success and failure. After a failure the queue is empty, so it
            // only clears the uploading flag.
            next();
        }
    };

    /**
     * onUpSucess is called once per successful upload, in the order the uploads were enqueued.
     */
    public interface OnUpLoadPhotoListener {
        void getToken(String token);

        void onUpSucess(String url);
    }
}
