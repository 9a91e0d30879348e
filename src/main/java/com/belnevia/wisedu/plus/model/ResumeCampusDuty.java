/*
 * Holds one campus duty entry of a resume as six strings and passes it between Android components
 * as a Parcelable. getCodeStr turns the stored code into a display label. writeToParcel and the
 * Parcel constructor copy the raw fields in one shared order so CREATOR can rebuild the object.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeCampusDuty implements Parcelable {

    private String campus;
    private String code;
    private String desc;
    private String endTime;
    private String seqNum;
    private String startTime;

    public ResumeCampusDuty() {}

    public ResumeCampusDuty(String campus, String code, String desc, String endTime, String seqNum, String startTime) {
        this.campus = campus;
        this.code = code;
        this.desc = desc;
        this.endTime = endTime;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Compares code with the strings "1" to "9", constant first, so a null code falls through to
     * the "未知" label instead of throwing. Matching is exact: code "8" returns "班长/团支书", while "10"
     * or " 1" returns "未知".
     */
    public String getCodeStr() {
        if("1".equals(code)){
            return "校学生会主席";
        }else if("2".equals(code)){
            return "校学生会部长";
        }else if("3".equals(code)){
            return "校学生会干事";
        }else if("4".equals(code)){
            return "院学生会主席";
        }else if("5".equals(code)){
            return "院学生会部长";
        }else if("6".equals(code)){
            return "院学生会干事";
        }else if("7".equals(code)){
            return "社团主席";
        }else if("8".equals(code)){
            return "班长/团支书";
        }else if("9".equals(code)){
            return "其他班干部";
        }else{
            return "未知";
        }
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
        // This field order is the Parcel layout and must match the Parcel constructor line for
        // line.
        dest.writeString(this.campus);
        dest.writeString(this.code);
        dest.writeString(this.desc);
        dest.writeString(this.endTime);
        dest.writeString(this.seqNum);
        dest.writeString(this.startTime);
    }

    /**
     * Restores fields in the order writeToParcel used, campus first and startTime last. A mismatch
     * would feed, for example, desc into code and make getCodeStr return "未知".
     */
    protected ResumeCampusDuty(Parcel in) {
        this.campus = in.readString();
        this.code = in.readString();
        this.desc = in.readString();
        this.endTime = in.readString();
        this.seqNum = in.readString();
        this.startTime = in.readString();
    }

    /**
     * The Parcelable contract requires this factory; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<ResumeCampusDuty> CREATOR = new Creator<ResumeCampusDuty>() {
        @Override
        public ResumeCampusDuty createFromParcel(Parcel source) {
            return new ResumeCampusDuty(source);
        }

        @Override
        public ResumeCampusDuty[] newArray(int size) {
            return new ResumeCampusDuty[size];
        }
    };
}
