// Stand-in for the AliRTC engine (com.alivc.rtc.AliRtcEngine). Real-time audio/video is device-and-server work:
// this engine keeps the channel and publish state in process and answers join/publish/leave with callbacks.
package com.alivc.rtc;

import android.content.Context;
import org.webrtc.sdk.SophonSurfaceView;

import java.util.HashMap;
import java.util.Map;

public class AliRtcEngine {
    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }
    public enum AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic }
    public enum AliRtcNetworkQuality { AliRtcNetworkExcellent, AliRtcNetworkGood, AliRtcNetworkPoor, AliRtcNetworkBad, AliRtcNetworkVeryBad, AliRtcNetworkDisconnected, AliRtcNetworkUnknow }
    public enum AliRTCSDK_Client_Role { AliRTCSDK_Interactive, AliRTCSDK_live }
    public enum AliRtcRenderMode { AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeCrop }

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    private static AliRtcEngine instance;
    private static int h5CompatibleMode;

    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new HashMap<>();
    private AliRtcAuthInfo channel;
    private boolean autoPublish = true;
    private boolean audioPublish;
    private boolean cameraPublish;
    private AliRTCSDK_Client_Role role = AliRTCSDK_Client_Role.AliRTCSDK_live;

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static void uploadLog() {
    }

    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    public static int getH5CompatibleMode() {
        return h5CompatibleMode;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    /**
     * The autoSubscribe flag is ignored in this stub, while AliRTC subscribes to remote streams by
     * it.
     */
    public void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
    }

    public boolean isAutoPublish() {
        return autoPublish;
    }

    public void setAudioOnlyMode(boolean audioOnly) {
    }

    /**
     * No connection is made here: the result comes back at once on the caller's thread, 0 for any
     * non-null credentials and -1 for null, while AliRTC checks them with its servers and reports
     * later.
     */
    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        channel = authInfo;
        if (eventListener != null) {
            eventListener.onJoinChannelResult(authInfo == null ? -1 : 0);
        }
    }

    public void leaveChannel() {
        boolean wasIn = channel != null;
        channel = null;
        audioPublish = false;
        cameraPublish = false;
        remoteUsers.clear();
        if (eventListener != null && wasIn) {
            eventListener.onLeaveChannelResult(0);
        }
    }

    /** A remote party entering the channel: kept and announced to the notify listener. */
    public void remoteUserOnline(String uid) {
        remoteUsers.put(uid, new AliRtcRemoteUserInfo(uid));
        if (engineNotify != null) {
            engineNotify.onRemoteUserOnLineNotify(uid);
        }
    }

    public void remoteUserOffline(String uid) {
        remoteUsers.remove(uid);
        if (engineNotify != null) {
            engineNotify.onRemoteUserOffLineNotify(uid);
        }
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return remoteUsers.get(uid);
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo info = remoteUsers.get(uid);
        if (info == null) {
            return;
        }
        if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            info.screenCanvas = canvas;
        } else {
            info.cameraCanvas = canvas;
        }
    }

    public void setClientRole(AliRTCSDK_Client_Role role) {
        this.role = role;
    }

    public void configLocalAudioPublish(boolean enable) {
        audioPublish = enable;
    }

    public void configLocalCameraPublish(boolean enable) {
        cameraPublish = enable;
    }

    public boolean isLocalAudioPublishEnabled() {
        return audioPublish;
    }

    public boolean isLocalCameraPublishEnabled() {
        return cameraPublish;
    }

    public void publish() {
        if (eventListener == null) {
            return;
        }
        if (channel == null) {
            eventListener.onPublishResult(-1, "not in channel");
        } else if (audioPublish || cameraPublish) {
            eventListener.onPublishResult(0, "");
        } else {
            eventListener.onUnpublishResult(0);
        }
    }

    /**
     * This and the three volume setters below do nothing in this stub; AliRTC changes audio
     * routing and volumes with them.
     */
    public void enableSpeakerphone(boolean enable) {
    }

    public void setRecordingVolume(int volume) {
    }

    public void setAudioAccompanyPlayoutVolume(int volume) {
    }

    public void setPlayoutVolume(int volume) {
    }

    public void destroy() {
        leaveChannel();
        eventListener = null;
        engineNotify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
