// Stand-in for the AliRTC engine's remote-party notifications (com.alivc.rtc.AliRtcEngineNotify).
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public abstract class AliRtcEngineNotify {
    public void onRemoteUserOnLineNotify(String uid) {}
    public void onRemoteUserOffLineNotify(String uid) {}
    public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {}
    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {}
    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {}
    public void onFirstPacketReceived(String callId, String streamLabel, String trackLabel, int timeCost) {}
    public void onFirstPacketSent(String callId, String streamLabel, String trackLabel, int timeCost) {}
    public void onFirstFramereceived(String callId, String streamLabel, String trackLabel, int timeCost) {}
    public void onBye(int code) {}
    public void onParticipantSubscribeNotify(AliSubscriberInfo[] infos, int count) {}
    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] infos, int count) {}
    public void onParticipantStatusNotify(AliStatusInfo[] infos, int count) {}
}
