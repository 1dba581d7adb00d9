// Stand-in for PictureSelector 2.x: media kinds and their mime types.
package com.luck.picture.lib.config;

import java.io.File;
import java.util.Locale;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 2 for a video mime type, 3 for audio, otherwise 1 (image). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    /** The mime type of a picture or video file by its extension, or null for other files. */
    public static String fileToType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "webm":
                return "video/" + ext;
            default:
                return null;
        }
    }
}
