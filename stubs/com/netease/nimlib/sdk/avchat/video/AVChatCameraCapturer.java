// Stand-in for the NetEase AVChat SDK: AVChatCameraCapturer, the camera feeding a call (a device job: it captures nothing).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    private final boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }
}
