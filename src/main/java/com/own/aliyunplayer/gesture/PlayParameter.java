package com.own.aliyunplayer.gesture;

/**
 * 播放源参数: the caller sets the type and the URL, then reads them back when it builds the source.
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
}
