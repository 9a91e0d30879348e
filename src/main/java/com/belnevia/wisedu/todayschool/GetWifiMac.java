/*
 * Reads the device's IPv4 address on the current WiFi connection from WifiManager and formats it
 * as dotted decimal text.
 */
package com.belnevia.wisedu.todayschool;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * 当前 WiFi 连接信息
 */
public class GetWifiMac {

    /**
     * WiFi 下本机的 IPv4 地址，如 "192.168.1.5"
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // The int holds the first octet in its lowest byte. For example, 0x0501A8C0 gives 192,
        // 168, 1 and 5. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
