/*
 * Holds one project entry of a resume as seven strings and passes it between Android components as
 * a Parcelable. getScaleStr maps the stored team-size code to a headcount range label.
 * writeToParcel and the Parcel constructor share one field order that CREATOR depends on.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeProject implements Parcelable {
    /**
     * Leaves every field null; getScaleStr then returns "未知".
     */
    public ResumeProject() {}

    public ResumeProject(String desc, String endTime, String name, String role, String scale, String seqNum, String startTime) {
        this.desc = desc;
        this.endTime = endTime;
        this.name = name;
        this.role = role;
        this.scale = scale;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    private String desc;
    private String endTime;
    private String name;
    private String role;
    private String scale;
    private String seqNum;
    private String startTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Matches scale exactly against "1" to "5" and returns a headcount range. Scale "3" gives
     * "8-10人", while "0", "6", "03" or null fall through to "未知".
     */
    public String getScaleStr() {
        //最小数值：1 1–3人,2 4-7人,3 8-10人,4 11-20人,5 21人及以上
        if("1".equals(scale)){
            return "1-3人";
        }else if("2".equals(scale)){
            return "4-7人";
        }else if("3".equals(scale)){
            return "8-10人";
        }else if("4".equals(scale)){
            return "11-20人";
        }else if("5".equals(scale)){
            return "21人及以上";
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of methods in the class does not matter, but this field order (desc, endTime,
        // name, role, scale, seqNum, startTime) does.
        dest.writeString(this.desc);
        dest.writeString(this.endTime);
        dest.writeString(this.name);
        dest.writeString(this.role);
        dest.writeString(this.scale);
        dest.writeString(this.seqNum);
        dest.writeString(this.startTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order as writeToParcel. A swap here would, for example, put role into
     * scale and turn getScaleStr's result into "未知".
     */
    protected ResumeProject(Parcel in) {
        this.desc = in.readString();
        this.endTime = in.readString();
        this.name = in.readString();
        this.role = in.readString();
        this.scale = in.readString();
        this.seqNum = in.readString();
        this.startTime = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array filled with null.
     */
    public static final Creator<ResumeProject> CREATOR = new Creator<ResumeProject>() {
        @Override
        public ResumeProject createFromParcel(Parcel source) {
            return new ResumeProject(source);
        }

        @Override
        public ResumeProject[] newArray(int size) {
            return new ResumeProject[size];
        }
    };
}
