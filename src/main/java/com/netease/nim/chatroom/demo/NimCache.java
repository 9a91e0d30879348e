package com.netease.nim.chatroom.demo;

/**
 * The NIM account signed in on this device.
 */
public class NimCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }
}
