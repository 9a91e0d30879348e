package com.netease.nim.chatroom.demo.education.event;

/**
 * 收起键盘
 */
public class HideInputEvent {
}
