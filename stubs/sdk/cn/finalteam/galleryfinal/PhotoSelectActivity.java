// Stand-in for the GalleryFinal SDK: its picker screen; it hands the picked photos to the caller and closes, so the caller is restarted as after the real picker.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;

public class PhotoSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        Runnable r = GalleryFinal.pending;
        GalleryFinal.pending = null;
        if (r != null) r.run();
        finish();
    }
}
