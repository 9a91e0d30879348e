/*
 * Contract for player views to reset, show, and hide with a HideType.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture.interfaces;

/**
 * 播放器View接口定义
 */
public interface ViewAction {
    public enum HideType {
        Normal,
        End
    }

    void reset();

    void show();

    void hide(HideType hideType);
}
