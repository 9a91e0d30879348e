/*
 * Declares the callbacks for the network coming back or being lost.
 */
package com.own.aliyunplayer.gesture.util;

/**
 * 网络变化监听
 */
public class NetWatchdog {
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }
}
