// Stand-in for Alibaba NLS speech's NlsClient (com.alibaba.idst.nls), which is not served.
package com.alibaba.idst.nls.realtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.idst.nls.realtime.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;

/**
 * Recording and recognition are a device's and a server's jobs, not here: start and stop give the
 * stage callbacks on the main thread, and stop ends with an empty result (status 0, no text);
 * cancel ends without a result.
 */
public class NlsClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NlsListener listener;
    private final StageListener stageListener;
    private boolean running;

    private NlsClient(NlsListener listener, StageListener stageListener) {
        this.listener = listener;
        this.stageListener = stageListener;
    }

    public static void openLog(boolean open) {
    }

    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener);
    }

    public boolean start() {
        if (running) {
            return false;
        }
        running = true;
        handler.post(() -> {
            stageListener.onStartRecording(this);
            stageListener.onStartRecognizing(this);
        });
        return true;
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.post(() -> {
            stageListener.onStopRecording(this);
            stageListener.onStopRecording(new byte[0]);
            listener.onRecognizingResult(0, new NlsResponse());
            stageListener.onStopRecognizing(this);
        });
    }

    public void cancel() {
        running = false;
    }
}
