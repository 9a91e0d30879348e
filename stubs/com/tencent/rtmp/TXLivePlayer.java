// Stand-in for Tencent LiteAV's TXLivePlayer (com.tencent.rtmp), which is not served.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A player that decodes nothing: it keeps its state, and while playing its position advances with
 * the clock. Events on the main thread: 2004 when playing starts, 2005 each second with
 * EVT_PLAY_PROGRESS / EVT_PLAY_DURATION (seconds; the duration is read from a local file's
 * metadata, else 0), and 2006 when the position reaches a known duration.
 */
public class TXLivePlayer {

    /**
     * Keeps play state only. startPlay, pause, resume and stopPlay move a position clock, kept as
     * positionMs plus the time elapsed since resumedAt, and the tick runnable turns that position
     * into the events the class comment lists. The view, render, config and context arguments are
     * ignored.
     */
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean paused;
    private int durationSec;
    private long positionMs;
    private long resumedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int progress = (int) (position() / 1000);
            if (durationSec > 0 && progress >= durationSec) {
                stopClock();
                playing = false;
                event(PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PLAY_PROGRESS", progress);
            bundle.putInt("EVT_PLAY_DURATION", durationSec);
            event(PLAY_EVT_PLAY_PROGRESS, bundle);
            handler.postDelayed(this, 1000);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /** 0 when playing starts, -1 for no url. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        stopClock();
        durationSec = readDuration(url);
        positionMs = 0;
        playing = true;
        paused = false;
        startClock();
        event(PLAY_EVT_PLAY_BEGIN, new Bundle());
        return 0;
    }

    private static int readDuration(String url) {
        if (url.startsWith("http")) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? (int) (Long.parseLong(ms) / 1000) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    public void seek(int seconds) {
        positionMs = seconds * 1000L;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        if (playing && !paused) {
            positionMs = position();
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            startClock();
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        stopClock();
        playing = false;
        paused = false;
        positionMs = 0;
        return 0;
    }

    /**
     * For example, seek(10) followed by 2,500 ms of play gives 12,500 ms; while paused, only the
     * stored value counts.
     */
    private long position() {
        return paused ? positionMs : positionMs + SystemClock.elapsedRealtime() - resumedAt;
    }

    private void startClock() {
        resumedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 1000);
    }

    private void stopClock() {
        handler.removeCallbacks(tick);
    }

    private void event(int event, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(event, bundle);
        }
    }
}
