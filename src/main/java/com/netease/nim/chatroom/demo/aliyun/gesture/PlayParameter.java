/*
 * Holds playback source settings as mutable public static strings: a type, a video ID, three empty
 * key and token fields, and a URL.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture;

public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_VID = "9fb028c29acb421cb634c77cf4ebe078";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
