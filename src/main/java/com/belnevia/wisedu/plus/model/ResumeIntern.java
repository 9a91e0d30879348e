/*
 * Holds one internship entry of a resume as six strings, with plain getters and setters and no
 * derived values. It passes between Android components as a Parcelable whose write and read order
 * must match.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeIntern implements Parcelable {

    private String company;
    private String desc;
    private String endTime;
    private String job;
    private String seqNum;
    private String startTime;

    /**
     * This is the only public constructor; each field is set from its argument and may be null.
     */
    public ResumeIntern(String company, String desc, String endTime, String job, String seqNum, String startTime) {
        this.company = company;
        this.desc = desc;
        this.endTime = endTime;
        this.job = job;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes company, desc, endTime, job, seqNum and startTime in that order, which is the
        // order the Parcel constructor reads back.
        dest.writeString(this.company);
        dest.writeString(this.desc);
        dest.writeString(this.endTime);
        dest.writeString(this.job);
        dest.writeString(this.seqNum);
        dest.writeString(this.startTime);
    }

    /**
     * Each readString must follow writeToParcel's order. A new field has to go in the same
     * position on both sides, or every later field shifts by one.
     */
    protected ResumeIntern(Parcel in) {
        this.company = in.readString();
        this.desc = in.readString();
        this.endTime = in.readString();
        this.job = in.readString();
        this.seqNum = in.readString();
        this.startTime = in.readString();
    }

    /**
     * Android rebuilds ResumeIntern objects through this CREATOR when reading them from a Parcel.
     */
    public static final Creator<ResumeIntern> CREATOR = new Creator<ResumeIntern>() {
        @Override
        public ResumeIntern createFromParcel(Parcel source) {
            return new ResumeIntern(source);
        }

        @Override
        public ResumeIntern[] newArray(int size) {
            return new ResumeIntern[size];
        }
    };
}
