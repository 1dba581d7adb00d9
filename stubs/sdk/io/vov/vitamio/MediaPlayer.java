// Stand-in for the Vitamio player: no decoder here; it keeps the source, position and play state, plays at normal speed only, and a playback lasts -Dstandin.video.ms (default 3000) ms.
package io.vov.vitamio;

import android.os.Handler;
import android.os.Looper;

public class MediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::complete;
    private final long duration = Long.getLong("standin.video.ms", 3000L);
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public void setDataSource(String path) {
        dataSource = path;
        prepared = false;
        position = 0;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    /** Reports prepared on the main thread, as the real player does after buffering. */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(() -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = System.currentTimeMillis();
        handler.postDelayed(finish, duration - position);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(finish);
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    /**
     * The seek takes effect at once and nothing is reported; the real player seeks asynchronously
     * and can report the end of a seek through a seek-complete listener.
     */
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
    }

    /** The app only asks for normal speed. */
    public void setPlaybackSpeed(float speed) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + System.currentTimeMillis() - startedAt);
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onCompletionListener = null;
    }

    private void complete() {
        playing = false;
        position = duration;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }
}
