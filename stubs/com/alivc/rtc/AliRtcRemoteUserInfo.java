// Stand-in for AliRTC's remote user record (com.alivc.rtc.AliRtcRemoteUserInfo): the canvases set for the user.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private final String userId;
    AliRtcEngine.AliVideoCanvas cameraCanvas;
    AliRtcEngine.AliVideoCanvas screenCanvas;

    AliRtcRemoteUserInfo(String userId) {
        this.userId = userId;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
