package com.own.aliyunplayer.gesture;

/**
 * 播放屏幕模式
 */
public enum AliyunScreenMode {
    Small, // 小屏
    Full  //全屏
}
