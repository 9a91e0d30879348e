/*
 * Callback for upload progress: bytes written so far, total length, and whether writing has
 * finished.
 */
package com.module.basis.system.net.upload;

/**
 * 请求体(上传)进度
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
