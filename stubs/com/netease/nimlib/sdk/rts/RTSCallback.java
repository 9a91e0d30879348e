// Stand-in for the NetEase RTS (whiteboard channel) SDK: RTSCallback, the answer of a session request.
package com.netease.nimlib.sdk.rts;

public interface RTSCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
