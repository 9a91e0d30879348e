/*
 * Holds one skill as a level code, a name and a seqNum, maps the level code to a Chinese label for
 * display, and passes through a Parcel as three strings.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeSkill implements Parcelable {

    private String level;
    private String name;
    private String seqNum;

    public ResumeSkill() {
    }

    /**
     * Takes level as a string code such as "2", which getLevelStr turns into 掌握.
     */
    public ResumeSkill(String level, String name, String seqNum) {
        this.level = level;
        this.name = name;
        this.seqNum = seqNum;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getSeqNum() {
        return seqNum;
    }

    /**
     * The labels of the level picker: "1" 了解, "2" 掌握, "3" 熟练, "4" 精通; anything else gives "".
     */
    public String getLevelStr() {
        // The literal is on the left, so a null level falls through to the empty result instead of
        // throwing.
        if ("1".equals(level)) {
            return "了解";
        } else if ("2".equals(level)) {
            return "掌握";
        } else if ("3".equals(level)) {
            return "熟练";
        } else if ("4".equals(level)) {
            return "精通";
        }
        return "";
    }

    /**
     * Reads level, name and seqNum in the order writeToParcel wrote them.
     */
    protected ResumeSkill(Parcel in) {
        level = in.readString();
        name = in.readString();
        seqNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(name);
        dest.writeString(seqNum);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<ResumeSkill> CREATOR = new Creator<ResumeSkill>() {
        @Override
        public ResumeSkill createFromParcel(Parcel in) {
            return new ResumeSkill(in);
        }

        @Override
        public ResumeSkill[] newArray(int size) {
            return new ResumeSkill[size];
        }
    };
}
