// Stand-in for PictureSelector 2.x: one picked picture or video.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Only path and type, while PictureSelector's also keeps compressed and cropped paths.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
