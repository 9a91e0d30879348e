/*
 * Plays a local source on an Android MediaPlayer drawn on a child SurfaceView, taking the Aliyun
 * types only as parameters. setLocalSource builds a fresh player and prepares it in the
 * background; the prepared callback marks it ready and starts it when auto-play is on. start and
 * pause flip the playing flag and start or stop a main-thread tick that reports the position,
 * while release clears the player and both flags together. A source that cannot be set also ends
 * in the completion listener.
 */
package com.netease.nim.chatroom.demo.education.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * The replay player of the room: plays a local source on a surface, reports the play position
 * every second (OnProgressListener, milliseconds) and the end of playback.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public interface OnSeekListener {
        void onSeekStart();

        void onSeekEnd();
    }

    public interface OnProgressListener {
        void onProgress(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private MediaPlayer player;
    private boolean autoPlay;
    /**
     * Set only by the prepared callback; start does nothing until it is true, so an early start
     * call is lost unless auto-play is on.
     */
    private boolean prepared;
    /**
     * Guards the progress tick and keeps start and pause from acting twice in a row.
     */
    private boolean playing;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private OnProgressListener onProgressListener;

    /**
     * Reposts itself every 1000 ms while playing; once playing turns false, completion included,
     * the next run neither reports nor reposts, so the tick ends.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing) {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(player.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface may not exist yet when a source is set, so the display is attached here when
        // it appears and detached when it goes away.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        // VIDEO_SCALING_MODE_SCALE_TO_FIT: the surface fills the view, the only mode there is.
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        // Playing straight from the source; nothing is cached.
    }

    /**
     * Read when preparation finishes, so it must be set before then for playback to start on its
     * own.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void disableNativeLog() {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
    }

    public void setOnSeekListener(OnSeekListener listener) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setLocalSource(AliyunLocalSource source) {
        // Frees any earlier player and resets both flags, so a new source never inherits the old
        // playing state.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (autoPlay) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        try {
            player.setDataSource(source.getSource());
            // Attach now only if the surface is ready; otherwise surfaceCreated attaches it later.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be set or prepared is reported as the end of playback, with the
            // player already released.
            release();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    }

    public void start() {
        if (player != null && prepared && !playing) {
            player.start();
            playing = true;
            // Removing first keeps a single tick chain running, even across quick pause and start
            // calls.
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    /**
     * Calls start, so a prepared player that is not playing starts again, also after it has
     * completed.
     */
    public void onResume() {
        start();
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        release();
    }

    /**
     * Can run repeatedly: with no player it only removes the tick and clears the flags.
     */
    private void release() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }
}
