// Stand-in for PictureSelector 2.x's picker screen: the device's gallery is a folder (-Dstandin.pictures, default stubs/pictures); it keeps the passed selection, adds the folder's files of the asked kind by name up to the maximum, and returns them (cancelled if fewer than the minimum). Needs a manifest entry.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "standin_mime_type";
    static final String THEME = "standin_theme";
    static final String MAX = "standin_max";
    static final String MIN = "standin_min";
    static final String MODE = "standin_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        if (in.getIntExtra(THEME, 0) != 0) {
            setTheme(in.getIntExtra(THEME, 0));
        }
        super.onCreate(savedInstanceState);
        int kind = in.getIntExtra(MIME_TYPE, PictureMimeType.ofAll());
        int max = in.getIntExtra(MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE ? 1 : in.getIntExtra(MAX, 9);
        ArrayList<LocalMedia> result = new ArrayList<>(PictureSelector.obtainMultipleResult(in));
        File[] files = new File(System.getProperty("standin.pictures", "stubs/pictures")).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String type = PictureMimeType.fileToType(f);
                if (result.size() >= max || type == null || kind != PictureMimeType.ofAll() && PictureMimeType.pictureToVideo(type) != kind) {
                    continue;
                }
                if (result.stream().noneMatch(m -> f.getAbsolutePath().equals(m.getPath()))) {
                    result.add(new LocalMedia(f.getAbsolutePath(), type));
                }
            }
        }
        if (result.size() < in.getIntExtra(MIN, 0)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        }
        finish();
    }
}
