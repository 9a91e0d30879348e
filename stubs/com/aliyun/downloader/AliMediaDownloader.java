// Stand-in for the Aliyun media downloader (com.aliyun.downloader). There is no VOD server here and no
// network: prepare checks the VidAuth and answers with the one track it can make, and start writes that
// track's bytes to a local file in the save folder on a worker thread (resuming a partial file), reporting
// percent progress. Callbacks arrive on the main thread.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class AliMediaDownloader {
    public static final long TRACK_SIZE = 256 * 1024;
    private static final int CHUNK = (int) (TRACK_SIZE / 100);

    public interface Listener {
        void onPrepared(List<TrackInfo> tracks);

        void onProgress(int percent);

        void onCompletion();

        void onError(ErrorInfo errorInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String saveDir;
    private VidAuth vidAuth;
    private TrackInfo track;
    private volatile boolean stopped;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void prepare(VidAuth auth) {
        vidAuth = auth;
        if (auth == null || TextUtils.isEmpty(auth.getVid())) {
            postError(ErrorCode.ERROR_DATASOURCE_EMPTY, "no vid");
        } else if (TextUtils.isEmpty(auth.getPlayAuth())) {
            // Only the play auth's emptiness is checked here; the Aliyun downloader validates it
            // with the VOD service.
            postError(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME, "play auth missing or expired");
        } else {
            final List<TrackInfo> tracks = Collections.singletonList(new TrackInfo(0, "OD", "mp4", TRACK_SIZE));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared(tracks);
                }
            });
        }
    }

    public void selectItem(int index) {
        // Any index is accepted and given the same fixed-size track, whereas the library picks
        // from the tracks it prepared.
        track = new TrackInfo(index, "OD", "mp4", TRACK_SIZE);
    }

    public String getFilePath() {
        return new File(saveDir, vidAuth.getVid() + "_" + track.getIndex() + "." + track.getVodFormat()).getPath();
    }

    public void start() {
        stopped = false;
        final File file = new File(getFilePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.getParentFile().mkdirs();
                long done = file.length() < TRACK_SIZE ? file.length() : 0;
                try (FileOutputStream out = new FileOutputStream(file, done > 0)) {
                    // The buffer stays all zeros, so the file gets filler rather than the video's
                    // content.
                    byte[] chunk = new byte[CHUNK];
                    while (done < TRACK_SIZE && !stopped) {
                        int n = (int) Math.min(CHUNK, TRACK_SIZE - done);
                        out.write(chunk, 0, n);
                        done += n;
                        final int percent = (int) (done * 100 / TRACK_SIZE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopped) {
                                    listener.onProgress(percent);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    postError(ErrorCode.ERROR_UNKNOWN, e.getMessage());
                    return;
                }
                if (!stopped) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompletion();
                        }
                    });
                }
            }
        }, "AliMediaDownloader").start();
    }

    public void stop() {
        stopped = true;
    }

    /** Frees the downloader; here it holds no native resources, so this only ends its worker. */
    public void release() {
        stop();
    }

    private void postError(final ErrorCode code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new ErrorInfo(code, msg));
            }
        });
    }
}
