/*
 * Holds one download record: the vid and VidAuth used to prepare it, the quality index and the
 * track details copied from the chosen track, progress and status written by
 * AliyunDownloadManager, the save path and last error, and the course, grade, chapter and section
 * it is filed under. Identity is vid plus quality index. This is what lets the manager's HashMap
 * and list lookups, and its live() swap, match a row read from the database with the record it is
 * working on.
 */
package com.own.aliyunplayer.gesture.download;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

/**
 * 一条下载记录: the video (vid and quality), where it sits in the course, and its download state.
 * Two records are the same download when vid and quality index match.
 */
public class AliyunDownloadMediaInfo {
    /**
     * Idle is the start value; the manager moves a record through Prepare, Wait and Start to
     * Complete, or to Stop or Error.
     */
    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private String vid;
    private VidAuth mVidAuth;
    /**
     * Position in the downloader's track list, set before prepare and checked against the track
     * count in onPrepared.
     */
    private int qualityIndex;
    private String quality;
    private String format;
    private long size;
    private TrackInfo trackInfo;
    private String title;
    private String videoCover;
    private long duration;
    private int downloadIndex;
    /**
     * Percent from the downloader, 0 to 100; set to 100 on completion.
     */
    private int progress;
    /**
     * Only ever set to 100 by the manager, at completion, just before onFileProgress.
     */
    private int mFileHandleProgress;
    private Status status = Status.Idle;
    /**
     * Filled from the downloader's file path once a track is chosen; deleteFile removes that file
     * when it is not null.
     */
    private String savePath;
    /**
     * Set together with errorMsg by setError when a download fails.
     */
    private ErrorCode errorCode;
    private String errorMsg;
    private String videoId;
    private String courseId;
    private String courseName;
    private String gradeId;
    private String gradeName;
    private String chapterId;
    private String chapterName;
    /**
     * An int, unlike the String ids of the other levels; findVideoInSectionByDb takes the same
     * int.
     */
    private int sectionId;
    private String sectionName;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AliyunDownloadMediaInfo)) {
            return false;
        }
        AliyunDownloadMediaInfo other = (AliyunDownloadMediaInfo) o;
        // A record with a null vid is never equal to anything, itself included, so it cannot be
        // found in the manager's map or lists.
        return qualityIndex == other.qualityIndex && vid != null && vid.equals(other.vid);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for vid "a" (hash 97) at quality 2 the result is 97
        // * 31 + 2 = 3009.
        return (vid == null ? 0 : vid.hashCode()) * 31 + qualityIndex;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public VidAuth getmVidAuth() {
        return mVidAuth;
    }

    public void setmVidAuth(VidAuth vidAuth) {
        this.mVidAuth = vidAuth;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public String getQuality() {
        return quality;
    }

    public String getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * The chosen track gives the quality, format and size.
     */
    public void setTrackInfo(TrackInfo trackInfo) {
        // The argument must not be null, since its getters are called at once; quality, format and
        // size are copied now and not read from the track later.
        this.trackInfo = trackInfo;
        this.quality = trackInfo.getVodDefinition();
        this.format = trackInfo.getVodFormat();
        this.size = trackInfo.getVodFileSize();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getmFileHandleProgress() {
        return mFileHandleProgress;
    }

    public void setmFileHandleProgress(int fileHandleProgress) {
        this.mFileHandleProgress = fileHandleProgress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setError(ErrorCode errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Always false.
     */
    public boolean isEncripted() {
        return false;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
