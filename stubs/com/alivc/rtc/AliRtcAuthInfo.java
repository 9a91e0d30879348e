// Stand-in for AliRTC's channel credentials (com.alivc.rtc.AliRtcAuthInfo).
package com.alivc.rtc;

public class AliRtcAuthInfo {
    private String appid;
    private String nonce;
    private long timestamp;
    private String userId;
    private String[] gslb;
    private String token;
    private String conferenceId;

    public void setAppid(String appid) { this.appid = appid; }
    public void setNonce(String nonce) { this.nonce = nonce; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setGslb(String[] gslb) { this.gslb = gslb; }
    public void setToken(String token) { this.token = token; }
    public void setConferenceId(String conferenceId) { this.conferenceId = conferenceId; }
}
