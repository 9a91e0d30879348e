package com.netease.nim.chatroom.demo.im.util.storage;

import android.content.Context;

import com.module.basis.util.ui.UIUtils;

import java.io.File;

/**
 * Where the room writes its files: a folder per storage type in the app's external files
 * folder (internal when there is none).
 */
public class StorageUtil {

    public static String getWritePath(String fileName, StorageType type) {
        Context context = UIUtils.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
