/*
 * Callback with one method, onReplay, for a request to play again.
 */
package com.own.aliyunplayer.gesture.listener;

/**
 * 重播
 */
public interface OnReplayListener {
    void onReplay();
}
