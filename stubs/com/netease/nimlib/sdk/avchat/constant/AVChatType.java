// Stand-in for the NetEase AVChat SDK: AVChatType, the kind of a call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType { AUDIO, VIDEO }
