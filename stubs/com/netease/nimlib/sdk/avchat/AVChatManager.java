// Stand-in for the NetEase AVChat SDK: AVChatManager. Audio/video is a device and server job: this one keeps the
// call's settings and mute/role state, joins and leaves the room with their callbacks (joined, established,
// left) to the registered AVChatStateObservers, and has no remote streams to render.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean audience = true;
    private boolean audioMuted;
    private boolean videoMuted;
    private AVChatCameraCapturer capturer;
    private String room;

    public static AVChatManager getInstance() {
        return instance;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void enableRtc() {
        rtcEnabled = true;
    }

    public void disableRtc() {
        rtcEnabled = false;
        room = null;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    /**
     * Empty here, whereas the SDK's call stops the local camera preview, which this stub never
     * starts.
     */
    public void stopVideoPreview() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setParameters(AVChatParameters avChatParameters) {
        parameters.putAll(avChatParameters.getValues());
    }

    public void enableAudienceRole(boolean audience) {
        this.audience = audience;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    /**
     * Answers at once on the caller's thread, then tells observers joined and established; the SDK
     * answers only after reaching its server.
     */
    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled) {
            callback.onFailed(-1);
            return;
        }
        room = roomName;
        callback.onSuccess(new AVChatData(roomName));
        for (AVChatStateObserver observer : new ArrayList<>(observers)) {
            observer.onJoinedChannel(200, null, null, 0);
            observer.onCallEstablished();
        }
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (room == null || !room.equals(roomName)) {
            callback.onFailed(404);
            return;
        }
        room = null;
        callback.onSuccess(null);
        for (AVChatStateObserver observer : new ArrayList<>(observers)) {
            observer.onLeaveChannel();
        }
    }

    /**
     * True when the own camera can be shown: in a room, with video on and a capturer set.
     */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return room != null && videoEnabled && capturer != null && render != null;
    }

    /**
     * No remote stream reaches this process: false.
     */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        // Always false, where the SDK binds the remote user's stream to the view and reports
        // whether that worked.
        return false;
    }
}
