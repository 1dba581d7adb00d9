// Stand-in for the GalleryFinal SDK: the gallery and camera are the device's part; pictures come from the folder named by -Dstandin.pictures (default stubs/pictures)
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    private static int photoCount;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** The device's pictures: image files of the standin.pictures folder, by name. */
    static List<File> devicePictures() {
        File[] files = new File(System.getProperty("standin.pictures", "stubs/pictures")).listFiles(f -> {
            String type = PictureMimeType.fileToType(f);
            return f.isFile() && type != null && type.startsWith("image/");
        });
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(null);
        return list;
    }

    /** The user picks the first pictures of the folder, as many as the config allows. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            deliverFailure(requestCode, "请先初始化GalleryFinal", callback);
            return;
        }
        if (config == null || config.getMaxSize() <= 0) {
            deliverFailure(requestCode, "最多可选择的图片数须大于0", callback);
            return;
        }
        List<File> pictures = devicePictures();
        if (pictures.isEmpty()) {
            deliverFailure(requestCode, "没有找到图片", callback);
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        for (File f : pictures.subList(0, Math.min(config.getMaxSize(), pictures.size()))) {
            photoCount++;
            result.add(new PhotoInfo(f.getAbsolutePath()));
        }
        deliver(requestCode, result, callback);
    }

    /** The camera takes a picture: the next folder picture copied into the app's cache as a new photo. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            deliverFailure(requestCode, "请先初始化GalleryFinal", callback);
            return;
        }
        List<File> pictures = devicePictures();
        if (pictures.isEmpty()) {
            deliverFailure(requestCode, "相机不可用", callback);
            return;
        }
        File source = pictures.get(photoCount % pictures.size());
        String name = source.getName();
        File photo = new File(coreConfig.getContext().getCacheDir(),
                "IMG_" + System.currentTimeMillis() + "_" + (++photoCount) + name.substring(name.lastIndexOf('.')));
        try {
            Files.copy(source.toPath(), photo.toPath());
        } catch (IOException e) {
            deliverFailure(requestCode, "拍照失败", callback);
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        result.add(new PhotoInfo(photo.getAbsolutePath()));
        deliver(requestCode, result, callback);
    }

    static Runnable pending;

    /** The picker is a screen of its own: the result is delivered from it and it closes, so the caller is restarted. */
    private static void deliver(int requestCode, List<PhotoInfo> result, OnHanlderResultCallback callback) {
        if (callback != null) {
            pending = () -> callback.onHanlderSuccess(requestCode, result);
            Context c = coreConfig.getContext();
            c.startActivity(new Intent(c, PhotoSelectActivity.class));
        }
    }

    private static void deliverFailure(int requestCode, String msg, OnHanlderResultCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onHanlderFailure(requestCode, msg));
        }
    }
}
