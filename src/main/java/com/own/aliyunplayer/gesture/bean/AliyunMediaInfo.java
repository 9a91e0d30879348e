/*
 * Holds values only: nothing is computed or checked, and each setter changes only its own field,
 * so whatever the caller sets is exactly what it reads back.
 */
package com.own.aliyunplayer.gesture.bean;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * 下载列表的一行: one section with its downloaded videos.
 */
public class AliyunMediaInfo {
    private String sectionName;
    /**
     * Null until setDownloadVideoMidiainfos is called; the getter returns the stored list itself,
     * so changes made to it show here.
     */
    private List<DownloadVideoMidiainfo> downloadVideoMidiainfos;

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<DownloadVideoMidiainfo> getDownloadVideoMidiainfos() {
        return downloadVideoMidiainfos;
    }

    public void setDownloadVideoMidiainfos(List<DownloadVideoMidiainfo> downloadVideoMidiainfos) {
        this.downloadVideoMidiainfos = downloadVideoMidiainfos;
    }

    /**
     * One video entry with its download state; only title, progress, status, video id and vid have
     * getters, so the other values can be set here but not read back through this class.
     */
    public static class DownloadVideoMidiainfo {
        private ErrorCode errorCode;
        private String errorMsg;
        private boolean isEncripted;
        private String videoCover;
        private int mDownloadIndex;
        private long mDuration;
        private int mFileHandleProgress;
        private String mFormat;
        private int mProgress;
        /**
         * mQuality, mQualityIndex, mFormat and mSize are kept apart from mTrackInfo and set one by
         * one, so nothing here keeps them in step with it.
         */
        private String mQuality;
        private int mQualityIndex;
        private String mSavePath;
        private long mSize;
        /**
         * Uses the Status type of the download record, so an entry can carry the same status a
         * record has.
         */
        private AliyunDownloadMediaInfo.Status mStatus;
        private String mTitle;
        private TrackInfo mTrackInfo;
        /**
         * mVid and videoId are separate fields with separate setters, and mVidAuth holds a vid of
         * its own, so the three can differ unless the caller sets them alike.
         */
        private String mVid;
        private VidAuth mVidAuth;
        private String videoId;

        public void setErrorCode(ErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setIsEncripted(boolean isEncripted) {
            this.isEncripted = isEncripted;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setmDownloadIndex(int mDownloadIndex) {
            this.mDownloadIndex = mDownloadIndex;
        }

        public void setmDuration(long mDuration) {
            this.mDuration = mDuration;
        }

        public void setmFileHandleProgress(int mFileHandleProgress) {
            this.mFileHandleProgress = mFileHandleProgress;
        }

        public void setmFormat(String mFormat) {
            this.mFormat = mFormat;
        }

        public void setmProgress(int mProgress) {
            this.mProgress = mProgress;
        }

        public void setmQuality(String mQuality) {
            this.mQuality = mQuality;
        }

        public void setmQualityIndex(int mQualityIndex) {
            this.mQualityIndex = mQualityIndex;
        }

        public void setmSavePath(String mSavePath) {
            this.mSavePath = mSavePath;
        }

        public void setmSize(long mSize) {
            this.mSize = mSize;
        }

        public void setmStatus(AliyunDownloadMediaInfo.Status mStatus) {
            this.mStatus = mStatus;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setmTrackInfo(TrackInfo mTrackInfo) {
            this.mTrackInfo = mTrackInfo;
        }

        public String getmTitle() {
            return mTitle;
        }

        public int getmProgress() {
            return mProgress;
        }

        public AliyunDownloadMediaInfo.Status getmStatus() {
            return mStatus;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getmVid() {
            return mVid;
        }

        public void setmVid(String mVid) {
            this.mVid = mVid;
        }

        public void setmVidAuth(VidAuth mVidAuth) {
            this.mVidAuth = mVidAuth;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
