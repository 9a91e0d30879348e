// Stand-in for the NetEase AVChat SDK: AVChatSessionStats, handed to AVChatStateObserver (no media flows in this process).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
