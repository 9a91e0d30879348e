// Stand-in for the AliRTC engine's event listener (com.alivc.rtc.AliRtcEngineEventListener).
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result) {}
    public void onLeaveChannelResult(int result) {}
    public void onPublishResult(int result, String reason) {}
    public void onUnpublishResult(int result) {}
    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {}
    public void onUnsubscribeResult(int result, String uid) {}
    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {}
    public void onOccurWarning(int warn) {}
    public void onOccurError(int error) {}
    public void onPerformanceLow() {}
    public void onPermormanceRecovery() {}
    public void onConnectionLost() {}
    public void onTryToReconnect() {}
    public void onConnectionRecovery() {}
}
