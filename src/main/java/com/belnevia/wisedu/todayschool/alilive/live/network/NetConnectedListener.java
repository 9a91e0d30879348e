/*
 * Implements the network watchdog's connect and disconnect callbacks with empty bodies, so both
 * events are received and ignored.
 */
package com.belnevia.wisedu.todayschool.alilive.live.network;

import com.own.aliyunplayer.gesture.util.NetWatchdog;

/**
 * 检测网络
 */

public class NetConnectedListener implements NetWatchdog.NetConnectedListener {

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    @Override
    public void onNetUnConnected() {

    }
}
