package com.netease.nim.chatroom.demo.education.doodle;

/**
 * The kinds of whiteboard drawing; SupportActionType says which class draws each.
 */
public enum ActionTypeEnum {
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
