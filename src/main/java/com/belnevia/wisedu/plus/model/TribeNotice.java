/*
 * Parcelable group notice whose id, title, content, creation time and read count are all strings.
 * The three-argument constructor fills only id, title and content, so time and count stay null
 * until the object is rebuilt from a Parcel. The Parcel constructor and writeToParcel move all
 * five fields in one fixed order. A field added to one of them must be added to the other at the
 * same place.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群公告
 */
public class TribeNotice implements Parcelable {

    private String noticeId;
    private String title;
    private String content;
    private String createTime;
    private String readNum;

    public TribeNotice() {
    }

    public TribeNotice(String noticeId, String title, String content) {
        this.noticeId = noticeId;
        this.title = title;
        this.content = content;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadNum() {
        return readNum;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The Parcel holds no names, so a mismatch
     * shifts every later value.
     */
    protected TribeNotice(Parcel in) {
        noticeId = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        readNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(readNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild a TribeNotice from a Parcel.
     */
    public static final Creator<TribeNotice> CREATOR = new Creator<TribeNotice>() {
        @Override
        public TribeNotice createFromParcel(Parcel in) {
            return new TribeNotice(in);
        }

        @Override
        public TribeNotice[] newArray(int size) {
            return new TribeNotice[size];
        }
    };
}
