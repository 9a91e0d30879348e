/*
 * Empty marker event; AskQuestionFragment reloads its questions on receiving one.
 */
package com.netease.nim.chatroom.demo.education.event;

public class RefreshEvent {
}
