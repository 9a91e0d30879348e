/*
 * Saves a download stream to a file in the Gzip folder on external storage and reports progress
 * through OnDownloadListener; it also checks whether a path exists. When saving, a file whose size
 * already equals the expected length is reused and the stream is not read. A shorter file is
 * deleted first, and in every other case the stream is copied in 4 KB chunks.
 */
package com.netease.nim.chatroom.demo.education.util;

import android.os.Environment;
import android.util.Log;

import com.module.basis.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Computed once when the class loads, as the external storage root plus "Gzip"; saveFile
     * creates this folder when it is missing.
     */
    public static String gzPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Gzip";

    public static interface OnDownloadListener {
        void onDownloadStart();

        void onDownloadFinish();

        void onDownloadError();
    }

    /**
     * length is the expected byte count. It decides whether a saved file can be reused and also
     * when onDownloadFinish fires during the copy.
     */
    public static void saveFile(InputStream inputStream, String fileName, long length, OnDownloadListener listener) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File directory = new File(gzPath);
                LogUtil.e("路径：" + directory.getPath());
                if (!directory.exists()) {
                    LogUtil.e("创建gz文件夹");
                    directory.mkdirs();
                }
                File file = new File(directory, fileName);
                // Example: 5000 bytes are expected but 3000 are on disk, so the partial file is
                // deleted and downloaded again. A file longer than length is kept here and is then
                // overwritten by the FileOutputStream below.
                if (file.exists() && length > file.length()) {
                    file.delete();
                    LogUtil.e("删除文件再下载");
                }
                // When the length on disk already matches, only onDownloadFinish is called, with
                // no onDownloadStart and no read of the input stream.
                if (file.exists() && length == file.length()) {
                    LogUtil.e("length:" + length + ";fileLength:" + file.length());
                    listener.onDownloadFinish();
                } else {
                    byte[] fileReader = new byte[4096];
                    long fileSizeDownloaded = 0;
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        listener.onDownloadStart();
                        while (true) {
                            int read = inputStream.read(fileReader);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(fileReader, 0, read);
                            fileSizeDownloaded += read;
                            Log.e("tag", "file download: " + fileSizeDownloaded + " of " + length);
                            // Finish fires only when the running total lands exactly on length.
                            // For length 10000 that is the read that takes the total from 8192 to
                            // 10000; a length of -1 never matches, so no finish call is made.
                            if (fileSizeDownloaded == length) {
                                LogUtil.e("下载结束");
                                listener.onDownloadFinish();
                            }
                        }
                    } catch (IOException e) {
                        LogUtil.e("错误信息" + e.toString());
                        // Failures while opening, reading or writing reach the listener as
                        // onDownloadError.
                        listener.onDownloadError();
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                            outputStream.flush();
                        }
                    }
                }
            } catch (IOException e) {
                // Reached by an IOException from closing the output stream; it is only logged, and
                // no listener method is called.
                LogUtil.e("错误信息2" + e.toString());
            }
        } else {
            LogUtil.e("没有sd卡");
        }
    }

    /**
     * Returns true only when a File built from path exists; any exception, such as from a null
     * path, leaves the result false.
     */
    public static boolean fileExists(String path) {
        boolean exist = false;

        try {
            File file = new File(path);
            if (file.exists()) {
                exist = true;
            }
        } catch (Exception e) {
        }
        return exist;
    }
}
