/*
 * Callback for download progress: bytes read so far, total length, and whether reading has
 * finished.
 */
package com.module.basis.system.net.upload;

/**
 * 响应体(下载)进度
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
