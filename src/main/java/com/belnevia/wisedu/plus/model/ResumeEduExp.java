/*
 * Holds one education entry of a resume as six strings and passes it between Android components as
 * a Parcelable. It is built either through the six-argument constructor or by CREATOR from a
 * Parcel that writeToParcel produced. getDegreeStr turns the stored degree code into a display
 * label.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeEduExp implements Parcelable {

    private String campus;
    private String degree;
    private String endTime;
    private String major;
    private String seqNum;
    private String startTime;

    /**
     * This is the only public constructor, so callers pass every field, though any of them may be
     * null.
     */
    public ResumeEduExp(String campus, String degree, String endTime, String major, String seqNum, String startTime) {
        this.campus = campus;
        this.degree = degree;
        this.endTime = endTime;
        this.major = major;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Matches degree exactly. Unlike the reward lookups, "0" has its own label ("其他"), separate
     * from the fallback, so degree "0" gives "其他" while null or "5" gives "未知".
     */
    public String getDegreeStr() {
        //0：其他、1：专科、2：本科、3：硕士研究生、4：博士研究生
        if("0".equals(degree)){
            return "其他";
        }else if("1".equals(degree)){
            return "专科";
        }else if("2".equals(degree)){
            return "本科";
        }else if("3".equals(degree)){
            return "硕士研究生";
        }else if("4".equals(degree)){
            return "博士研究生";
        }else{
            return "未知";
        }
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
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
        // Writes fields in declaration order; the Parcel constructor must read them in the same
        // order.
        dest.writeString(this.campus);
        dest.writeString(this.degree);
        dest.writeString(this.endTime);
        dest.writeString(this.major);
        dest.writeString(this.seqNum);
        dest.writeString(this.startTime);
    }

    /**
     * Mirrors writeToParcel. A mismatch would, for example, put endTime into degree and make
     * getDegreeStr return "未知".
     */
    protected ResumeEduExp(Parcel in) {
        this.campus = in.readString();
        this.degree = in.readString();
        this.endTime = in.readString();
        this.major = in.readString();
        this.seqNum = in.readString();
        this.startTime = in.readString();
    }

    /**
     * Android looks up this static factory by the name CREATOR to rebuild instances and allocate
     * typed arrays.
     */
    public static final Creator<ResumeEduExp> CREATOR = new Creator<ResumeEduExp>() {
        @Override
        public ResumeEduExp createFromParcel(Parcel source) {
            return new ResumeEduExp(source);
        }

        @Override
        public ResumeEduExp[] newArray(int size) {
            return new ResumeEduExp[size];
        }
    };
}
