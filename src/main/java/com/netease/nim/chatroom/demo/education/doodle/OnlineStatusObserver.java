package com.netease.nim.chatroom.demo.education.doodle;

/**
 * Told when the whiteboard channel of a session goes down (false) or comes back (true).
 */
public interface OnlineStatusObserver {
    boolean onNetWorkChange(boolean isSuccess);
}
