/*
 * Event object carrying a single boolean flag, toBottom, which is set through the constructor or
 * the setter.
 */
package com.netease.nim.chatroom.demo.education.event;

public class ScrollEvent {
    private boolean toBottom;

    public boolean isToBottom() {
        return toBottom;
    }

    public void setToBottom(boolean toBottom) {
        this.toBottom = toBottom;
    }

    public ScrollEvent(boolean  toBottom) {
        this.toBottom = toBottom;
    }
}
