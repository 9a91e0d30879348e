package com.own.aliyunplayer.gesture.event;

/**
 * 视频播放完成
 */
public class OnFinishVideoEvent {
}
