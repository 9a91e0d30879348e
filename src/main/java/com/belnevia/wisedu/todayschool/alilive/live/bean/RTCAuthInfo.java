package com.belnevia.wisedu.todayschool.alilive.live.bean;

import java.io.Serializable;

/**
 * RTC login answer of the live server: the credentials a student joins the channel with.
 */
public class RTCAuthInfo implements Serializable {
    public RTCAuthInfo_Data data;

    public static class RTCAuthInfo_Data implements Serializable {
        public String appid;
        public String userid;
        public String nonce;
        public long timestamp;
        public String token;
        public String[] gslb;
    }
}
