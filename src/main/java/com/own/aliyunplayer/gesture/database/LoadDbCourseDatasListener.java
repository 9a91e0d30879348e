/*
 * Callback that receives the course entries read from the kept download records.
 */
package com.own.aliyunplayer.gesture.database;

import com.own.aliyunplayer.gesture.download.DownloadCourseInfo;

import java.util.List;

public interface LoadDbCourseDatasListener {
    void onLoadSuccess(List<DownloadCourseInfo> infos);
}
