/*
 * Chapter entry, an id and a name, passed in lists to LoadDbChapterDatasListener; both values are
 * fixed at construction.
 */
package com.own.aliyunplayer.gesture.download;

/**
 * 已下载视频所属的章
 */
public class DownloadChapterInfo {
    private final String chapterId;
    private final String chapterName;

    public DownloadChapterInfo(String chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
