/*
 * Subfolders that StorageUtil.getWritePath creates, each as a relative path.
 */
package com.netease.nim.chatroom.demo.im.util.storage;

public enum StorageType {
    TYPE_FILE("file/");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return path;
    }
}
