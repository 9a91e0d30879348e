// Stand-in for the Aliyun player SDK's engine (com.aliyun.player): decoding and rendering are a device
// job, so this engine plays nothing. It keeps the player's state machine (prepare, start, pause, seek,
// stop), reads a URL's duration through MediaMetadataRetriever (a video id's from its play auth), lets
// the position advance with the clock while started, and reports prepared, first frame, completion and errors on the main thread.
package com.aliyun.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPlayer implements IPlayer {
    private static final String TAG = "AliPlayer";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private String url;
    private VidAuth vidAuth;
    private int state = idle;
    private long duration;
    private long basePosition;
    private long startedAt;
    private boolean rendered;
    private boolean logEnabled = true;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (state == started && duration > 0 && getCurrentPosition() >= duration) {
                basePosition = duration;
                setState(completion);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        }
    };

    public void setDataSource(UrlSource source) {
        url = source.getUri();
        vidAuth = null;
        setState(initalized);
    }

    public void setDataSource(VidAuth auth) {
        vidAuth = auth;
        url = null;
        setState(initalized);
    }

    public void prepare() {
        final String source = url;
        if (TextUtils.isEmpty(source) && (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid()))) {
            fail(ErrorCode.ERROR_DATASOURCE_EMPTY, "no data source");
            return;
        }
        rendered = false;
        basePosition = 0;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The play auth is only read locally for its duration and never checked with the
                // VOD service, which AliPlayer queries before playing; an unreadable one just
                // gives duration 0.
                final long length = source == null ? vidDuration(vidAuth.getPlayAuth()) : readDuration(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state != initalized) {
                            return;
                        }
                        duration = length;
                        setState(prepared);
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared();
                        }
                    }
                });
            }
        });
    }

    public void start() {
        if (state == completion) {
            basePosition = 0;
        } else if (state != prepared && state != paused) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(started);
        scheduleCompletion();
        // onRenderingStart fires on the first start with no frame drawn; the library fires it when
        // its first frame is rendered.
        if (!rendered) {
            rendered = true;
            if (onRenderingStartListener != null) {
                onRenderingStartListener.onRenderingStart();
            }
        }
    }

    public void pause() {
        if (state == started) {
            basePosition = getCurrentPosition();
            handler.removeCallbacks(completionCheck);
            setState(paused);
        }
    }

    public void seekTo(long position) {
        if (state < prepared || state > completion) {
            return;
        }
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
        if (state == completion) {
            setState(paused);
        }
        scheduleCompletion();
    }

    public void stop() {
        handler.removeCallbacks(completionCheck);
        basePosition = 0;
        setState(stopped);
    }

    public void release() {
        stop();
        worker.shutdownNow();
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state != started) {
            return basePosition;
        }
        long position = basePosition + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public int getState() {
        return state;
    }

    /**
     * The stand-in keeps no stream cache of its own: an enabled cache only gets its folder.
     */
    public void setCacheConfig(boolean enable, String dir, int maxDurationS, long maxSizeMB) {
        if (enable && dir != null && maxDurationS > 0 && maxSizeMB > 0) {
            new File(dir).mkdirs();
        }
    }

    /**
     * The mode only shows up in the state log; nothing is rendered for it to change, unlike
     * AliPlayer, which scales the picture by it.
     */
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        if (state == started && duration > 0) {
            handler.postDelayed(completionCheck, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void fail(ErrorCode code, String msg) {
        setState(error);
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo(code, msg));
        }
    }

    private void setState(int newState) {
        state = newState;
        if (logEnabled) {
            Log.d(TAG, "state " + newState + " scale " + scaleMode);
        }
    }

    /** A VOD play auth is Base64 of JSON whose VideoMeta gives the video's Duration in seconds; 0 if it gives none. */
    private static long vidDuration(String playAuth) {
        try {
            String json = new String(Base64.decode(playAuth, Base64.DEFAULT), "UTF-8");
            return (long) (new JSONObject(json).getJSONObject("VideoMeta").getDouble("Duration") * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long readDuration(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source.startsWith("file://") ? source.substring(7) : source);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
