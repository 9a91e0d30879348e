// Stand-in for the NetEase IM (NIM) SDK: NosService, the file store. Local downloads a URL to a path itself (on a
// worker thread, answering on the main thread as the SDK does); the thumbnail parameter is not used.
package com.netease.nimlib.sdk.nos;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public interface NosService {
    AbortableFuture<Void> download(String url, Object thumbParam, String path);

    final class Local implements NosService {
        private static final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public AbortableFuture<Void> download(final String url, Object thumbParam, final String path) {
            return new AbortableFuture<Void>() {
                private volatile boolean aborted;

                @Override
                public void setCallback(final RequestCallback<Void> callback) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Throwable error = null;
                            try {
                                File file = new File(path);
                                if (file.getParentFile() != null) {
                                    file.getParentFile().mkdirs();
                                }
                                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                                    byte[] buffer = new byte[8192];
                                    int n;
                                    while (!aborted && (n = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, n);
                                    }
                                }
                            } catch (Exception e) {
                                error = e;
                            }
                            final Throwable failure = error;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (failure != null) {
                                        callback.onException(failure);
                                    } else if (aborted) {
                                        callback.onFailed(400);
                                    } else {
                                        callback.onSuccess(null);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public boolean abort() {
                    aborted = true;
                    return true;
                }
            };
        }
    }
}
