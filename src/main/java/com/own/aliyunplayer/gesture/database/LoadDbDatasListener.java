/*
 * Callback that receives a list of kept download records, already matched to active downloads.
 */
package com.own.aliyunplayer.gesture.database;

import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;

import java.util.List;

public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList);
}
