// Stand-in for the Vitamio media controller: a play/pause bar laid into the container the app names.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {
    private final View container;
    private final TextView playPause;
    private VideoView player;

    public MediaController(Context context, boolean fromXml, View container) {
        super(context);
        this.container = container;
        playPause = new TextView(context);
        playPause.setPadding(24, 12, 24, 12);
        playPause.setTextColor(0xFFFFFFFF);
        playPause.setBackgroundColor(0x80000000);
        playPause.setOnClickListener(v -> {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    void attach(VideoView player) {
        this.player = player;
        // The bar is added once and then stays shown; the library's controller shows on touch and
        // hides itself again after a timeout.
        if (container instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) container).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        update();
    }

    void update() {
        playPause.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }
}
