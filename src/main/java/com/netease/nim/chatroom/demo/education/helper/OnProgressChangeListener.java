/*
 * Single-method callback that receives a time value as a long.
 */
package com.netease.nim.chatroom.demo.education.helper;

public interface OnProgressChangeListener {
    void onProgress(long time);
}
