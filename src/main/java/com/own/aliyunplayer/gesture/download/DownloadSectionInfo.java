/*
 * Section entry, an id and a name, passed in lists to LoadDbSectionDatasListener; the id is a
 * String here, although the records hold an int.
 */
package com.own.aliyunplayer.gesture.download;

/**
 * 已下载视频所属的节
 */
public class DownloadSectionInfo {
    private final String sectionId;
    private final String sectionName;

    public DownloadSectionInfo(String sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}
