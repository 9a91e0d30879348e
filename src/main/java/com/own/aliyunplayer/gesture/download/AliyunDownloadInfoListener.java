/*
 * Callbacks that AliyunDownloadManager sends to each registered screen when a record changes
 * state. onPrepared gets a one-item list, and onFileProgress always comes just before onCompletion
 * for the same record.
 */
package com.own.aliyunplayer.gesture.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/**
 * 下载状态回调, on the main thread.
 */
public interface AliyunDownloadInfoListener {
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    /**
     * The manager passes null for requestId.
     */
    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    void onFileProgress(AliyunDownloadMediaInfo info);
}
