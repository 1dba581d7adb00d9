/*
 * Compares the version code that the application object holds with the installed package's
 * versionCode, and offers an update dialog when the held code is higher. Accepting opens a
 * progress dialog and starts a background thread that streams the download URL into the app's
 * files directory. That thread posts progress to the main thread through mHandler. When it ends it
 * posts a final step that closes the dialog and then installs the file, shows a failure toast, or
 * does nothing if the user cancelled.
 */
package com.mimefen.repairmanager2.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：比较服务器版本号与已安装版本号，有新版本时提示并下载安装包
 */
public class UpdateManager {
    private Context mContext;
    private AlertDialog mDownloadDialog;
    private NumberProgressBar mProgress;
    /**
     * Set by the cancel button on the main thread and read by the download thread on each loop,
     * hence volatile. No shown code resets it.
     */
    private volatile boolean cancelUpdate = false;
    /**
     * This handler is bound to the main looper, so the progress and final steps touch views on the
     * UI thread even though downloadApk runs elsewhere.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate() {
        if (isUpdate()) {
            showNoticeDialog();
        }
    }

    private boolean isUpdate() {
        int versionCode = 0;
        try {
            // If the package is not found, the installed code stays 0 and any positive held code
            // counts as newer.
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The comparison is strictly greater, so equal codes mean no update. For example, 12
        // against 12 gives false.
        return MyApplication.getInstance().getVersionCode() > versionCode;
    }

    private void showNoticeDialog() {
        String name = MyApplication.getInstance().getVersionName();
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本" + (name == null ? "" : " " + name))
                .setMessage(MyApplication.getInstance().getUpdateInfo())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        View view = View.inflate(mContext, R.layout.dialog_update_progress, null);
        mProgress = (NumberProgressBar) view.findViewById(R.id.update_progress);
        mDownloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在更新")
                .setView(view)
                .setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only sets the flag. The loop stops before its next read, and the final
                        // step then skips both the toast and the install.
                        cancelUpdate = true;
                    }
                })
                .create();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();
        // Network reads cannot run on the main thread, so the download runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        File apkFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String url = MyApplication.getInstance().getDownloadUrl();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            // getContentLength gives -1 when the server sends no length, and progress then stays
            // at 0.
            int length = conn.getContentLength();
            String fileName = Uri.parse(url).getLastPathSegment();
            // The file is named after the URL's last path segment, so a URL ending in /repair.apk
            // saves files/repair.apk. An empty or missing segment falls back to update.apk.
            apkFile = new File(mContext.getFilesDir(), fileName == null || fileName.isEmpty() ? "update.apk" : fileName);
            is = conn.getInputStream();
            fos = new FileOutputStream(apkFile);
            int count = 0;
            byte[] buf = new byte[4096];
            int numRead;
            int lastProgress = -1;
            // The loop ends at end of stream or on cancel. A cancelled download leaves a partial
            // file and keeps apkFile non-null, which the final step handles by checking
            // cancelUpdate first.
            while (!cancelUpdate && (numRead = is.read(buf)) > 0) {
                fos.write(buf, 0, numRead);
                count += numRead;
                // The multiply is done in long so that count * 100 cannot overflow int. For
                // example, 2,500,000 of 10,000,000 bytes gives 25.
                final int progress = length > 0 ? (int) (count * 100L / length) : 0;
                // A post is made only when the whole percentage changes, so there are at most
                // about 101 posts rather than one per 4096-byte chunk.
                if (progress == lastProgress) {
                    continue;
                }
                lastProgress = progress;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setProgress(progress);
                    }
                });
            }
            fos.close();
            is.close();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL or an I/O error, clears the result so the final step
            // shows the failure toast.
            apkFile = null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Copied into a final local so the posted Runnable can read it.
        final File result = apkFile;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadDialog.dismiss();
                // The cancel check comes before the result check, so a partial file from a
                // cancelled download is never installed.
                if (cancelUpdate) {
                    return;
                }
                if (result == null) {
                    Tools.toast(mContext, "下载失败，请稍后重试");
                } else {
                    installApk(result);
                }
            }
        });
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the FileProvider content URI. NEW_TASK is
        // required when mContext is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7 a file URI may not leave the app; the installer reads the private file
        // through the app's FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile) : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            Tools.toast(mContext, "新版本已下载：" + apkFile.getAbsolutePath());
        }
    }
}
