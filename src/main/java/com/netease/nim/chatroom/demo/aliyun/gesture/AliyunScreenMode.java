package com.netease.nim.chatroom.demo.aliyun.gesture;

/**
 * 播放屏幕模式
 */
public enum AliyunScreenMode {
    /**
     * The player has only these two screen modes, with no size in between.
     */
    Small, // 小屏
    Full  //全屏
}
