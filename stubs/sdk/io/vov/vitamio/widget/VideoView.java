// Stand-in for the Vitamio VideoView: a plain SurfaceView that keeps the path, prepares the stand-in player, starts it once prepared and passes on prepared/completion.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    public static final int VIDEO_LAYOUT_SCALE = 1;

    private MediaPlayer player;
    private String path;
    private int fixedHeight = -1;
    private MediaController controller;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fixes the view's height in pixels. */
    public void setH(int h) {
        fixedHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Playback always starts once prepared, whereas the library's VideoView starts then
            // only if start was called beforehand.
            start();
        });
        player.setOnCompletionListener(mp -> {
            updateController();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.prepareAsync();
    }

    public String getVideoPath() {
        return path;
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.attach(this);
    }

    /**
     * Both arguments are ignored; the library resizes the surface to the video using the layout
     * mode and aspect ratio given.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void start() {
        if (player != null) {
            player.start();
            updateController();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            updateController();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
            updateController();
        }
    }

    private void updateController() {
        if (controller != null) {
            controller.update();
        }
    }
}
