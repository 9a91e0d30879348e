package com.netease.nim.chatroom.demo.education.helper;

import java.util.Map;

/**
 * What the room's host activity hears from its ChatRoomFragment about the call.
 */
public interface VideoListener {
    void onAcceptConfirm();

    void onUserLeave(String account);

    void onReportSpeaker(Map<String, Integer> speakers);
}
