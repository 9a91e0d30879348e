/*
 * Callback that receives the chapter entries read from the kept download records.
 */
package com.own.aliyunplayer.gesture.database;

import com.own.aliyunplayer.gesture.download.DownloadChapterInfo;

import java.util.List;

public interface LoadDbChapterDatasListener {
    void onLoadSuccess(List<DownloadChapterInfo> infos);
}
