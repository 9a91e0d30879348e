// Stand-in for the NetEase AVChat SDK: AVChatCallback, the answer of an audio/video request.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
