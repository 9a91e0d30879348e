/*
 * Grade entry, an id and a name, passed in lists to LoadDbGradeDatasListener; both values are
 * fixed at construction.
 */
package com.own.aliyunplayer.gesture.download;

/**
 * 已下载视频所属的年级
 */
public class DownloadGradeInfo {
    private final String gradeId;
    private final String gradeName;

    public DownloadGradeInfo(String gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
