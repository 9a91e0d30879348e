/*
 * Callback that receives the section entries read from the kept download records.
 */
package com.own.aliyunplayer.gesture.database;

import com.own.aliyunplayer.gesture.download.DownloadSectionInfo;

import java.util.List;

public interface LoadDbSectionDatasListener {
    void onLoadSuccess(List<DownloadSectionInfo> infos);
}
