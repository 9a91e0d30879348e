/*
 * Campus event record of six strings: campus, description, end and start times, name and sequence
 * number. There are no setters, so the six-argument constructor sets them all at once and the
 * empty one sets none. Being Parcelable, it is written and read in the same field order.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeCampusEvent implements Parcelable {

    private String campus;
    private String desc;
    private String endTime;
    private String name;
    private String seqNum;
    private String startTime;

    public ResumeCampusEvent() {
    }

    /**
     * Arguments come in the alphabetical order of the field names, not start time before end time,
     * so startTime is last, and mixing them up silently swaps values.
     */
    public ResumeCampusEvent(String campus, String desc, String endTime, String name, String seqNum, String startTime) {
        this.campus = campus;
        this.desc = desc;
        this.endTime = endTime;
        this.name = name;
        this.seqNum = seqNum;
        this.startTime = startTime;
    }

    public String getCampus() {
        return campus;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them, and reordering either side
     * swaps fields.
     */
    protected ResumeCampusEvent(Parcel in) {
        campus = in.readString();
        desc = in.readString();
        endTime = in.readString();
        name = in.readString();
        seqNum = in.readString();
        startTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campus);
        dest.writeString(desc);
        dest.writeString(endTime);
        dest.writeString(name);
        dest.writeString(seqNum);
        dest.writeString(startTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResumeCampusEvent> CREATOR = new Creator<ResumeCampusEvent>() {
        @Override
        public ResumeCampusEvent createFromParcel(Parcel in) {
            return new ResumeCampusEvent(in);
        }

        @Override
        public ResumeCampusEvent[] newArray(int size) {
            return new ResumeCampusEvent[size];
        }
    };
}
