/*
 * Holds one campus award entry of a resume as seven strings and passes it between Android
 * components as a Parcelable. Two lookups turn the numeric grade and rank codes into display
 * labels, and getDetailInfo joins those labels with the award name into one line. Parcel writing
 * and reading share a single fixed field order that CREATOR relies on.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeCampusReward implements Parcelable {

    private String campus;
    private String desc;
    private String grade;
    private String name;
    private String obtainTime;
    private String rank;
    private String seqNum;

    /**
     * Leaves every field null, so both label lookups return "未知" until grade and rank are set.
     */
    public ResumeCampusReward() {}

    public ResumeCampusReward(String campus, String desc, String grade, String name, String obtainTime, String rank, String seqNum) {
        this.campus = campus;
        this.desc = desc;
        this.grade = grade;
        this.name = name;
        this.obtainTime = obtainTime;
        this.rank = rank;
        this.seqNum = seqNum;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Matches grade exactly against "0" to "4". "0" and any unmatched value, null included, give
     * the same "未知" label, so callers cannot tell an unset grade from an unrecognised one.
     */
    public String getGradeStr() {
        //0：未设置、1：特等奖、2：一等奖、3：二等奖、4：三等奖
        if("0".equals(grade)){
            return "未知";
        }else if("1".equals(grade)){
            return "特等奖";
        }else if("2".equals(grade)){
            return "一等奖";
        }else if("3".equals(grade)){
            return "二等奖";
        }else if("4".equals(grade)){
            return "三等奖";
        }else{
            return "未知";
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Same exact-match pattern over "0" to "5": rank "4" returns "国家级", while rank "6" or null
     * returns "未知".
     */
    public String getRankStr() {
        //0：未设置、1:院系级 、2：学校级、3：省市级、4：国家级、5：国际级 .
        if("0".equals(rank)){
            return "未知";
        }else if("1".equals(rank)){
            return "院系级";
        }else if("2".equals(rank)){
            return "学校级";
        }else if("3".equals(rank)){
            return "省市级";
        }else if("4".equals(rank)){
            return "国家级";
        }else if("5".equals(rank)){
            return "国际级";
        }else{
            return "未知";
        }

    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    /**
     * Joins the rank label, grade label and name with "|". For rank "2", grade "1" and name "A"
     * the result is "学校级|特等奖|A". A null name is appended as the text "null" by string
     * concatenation.
     */
    public String getDetailInfo(){
        return getRankStr() + "|" + getGradeStr() + "|" + getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, campus to seqNum, and the Parcel constructor
        // must mirror this order.
        dest.writeString(this.campus);
        dest.writeString(this.desc);
        dest.writeString(this.grade);
        dest.writeString(this.name);
        dest.writeString(this.obtainTime);
        dest.writeString(this.rank);
        dest.writeString(this.seqNum);
    }

    /**
     * Reading order must match writeToParcel exactly. Otherwise grade and rank values would land
     * in the wrong fields and map to wrong labels.
     */
    protected ResumeCampusReward(Parcel in) {
        this.campus = in.readString();
        this.desc = in.readString();
        this.grade = in.readString();
        this.name = in.readString();
        this.obtainTime = in.readString();
        this.rank = in.readString();
        this.seqNum = in.readString();
    }

    /**
     * Android looks up this static factory by the name CREATOR when unparceling
     * ResumeCampusReward.
     */
    public static final Creator<ResumeCampusReward> CREATOR = new Creator<ResumeCampusReward>() {
        @Override
        public ResumeCampusReward createFromParcel(Parcel source) {
            return new ResumeCampusReward(source);
        }

        @Override
        public ResumeCampusReward[] newArray(int size) {
            return new ResumeCampusReward[size];
        }
    };
}
