package com.netease.nim.chatroom.demo.education.module;

/**
 * The room's control commands, carried as "command" in custom notifications: to one account
 * (MsgHelper.sendP2PCustomNotification) or to the whole room (MsgHelper.sendCustomMsg).
 * ChatRoomMemberCache turns each one it receives into its MeetingControlObserver callback.
 */
public enum MeetingOptCommand {
    NONE(-1),
    SPEAK_REQUEST_CANCEL(11),
    SPEAK_ACCEPT(20),
    SPEAK_REJECT(21),
    STATUS_RESPONSE(22),
    GET_STATUS(23),
    ALL_STATUS(24),
    PERMISSION_LIST(25),
    CALL_THE_ROLL(26),
    FINISH_CALL_THE_ROLL(27),
    QUESTION(28),
    FINISH_QUESTION(29),
    HANDS_UP(30),
    HANDS_DOWN(31),
    IDENTITY_REPEAT(32),
    VIDEO_CONNECTION(33),
    VIDEO_CLOSE(34),
    FORBID_HANDS_UP(35),
    ALLOW_HANDS_UP(36),
    REFRESH_ASK_QUESTION(37),
    RUN_ON_BACKGROUND(38);

    private final int value;

    MeetingOptCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MeetingOptCommand statusOfValue(int value) {
        for (MeetingOptCommand command : values()) {
            if (command.value == value) {
                return command;
            }
        }
        return NONE;
    }
}
