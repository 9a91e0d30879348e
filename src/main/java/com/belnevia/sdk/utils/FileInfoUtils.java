package com.belnevia.sdk.utils;

import java.io.File;
import java.text.DecimalFormat;

public final class FileInfoUtils {

    private FileInfoUtils() {
    }

    /**
     * Size in bytes of a file, or of everything under a folder. A missing file counts 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text in B, KB, MB or GB, two decimals.
     */
    public static String FormetFileMSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static boolean deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean success = true;
        for (File file : files) {
            if (file.isDirectory()) {
                success &= deleteContents(file);
            }
            success &= file.delete();
        }
        return success;
    }
}
