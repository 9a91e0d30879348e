// Stand-in for the NetEase AVChat SDK: AVChatData, the room a call joined.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
    private final String extra;

    public AVChatData(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
