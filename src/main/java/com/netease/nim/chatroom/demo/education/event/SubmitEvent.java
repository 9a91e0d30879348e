/*
 * Empty marker event with no fields; its type alone carries the meaning.
 */
package com.netease.nim.chatroom.demo.education.event;

public class SubmitEvent {
}
