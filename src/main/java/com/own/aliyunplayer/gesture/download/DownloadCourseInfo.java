/*
 * Course entry, an id and a name, passed in lists to LoadDbCourseDatasListener; both values are
 * fixed at construction.
 */
package com.own.aliyunplayer.gesture.download;

/**
 * 已下载视频所属的课程
 */
public class DownloadCourseInfo {
    private final String courseId;
    private final String courseName;

    public DownloadCourseInfo(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
