/*
 * Callback that receives the grade entries read from the kept download records.
 */
package com.own.aliyunplayer.gesture.database;

import com.own.aliyunplayer.gesture.download.DownloadGradeInfo;

import java.util.List;

public interface LoadDbGradeDatasListener {
    void onLoadSuccess(List<DownloadGradeInfo> infos);
}
