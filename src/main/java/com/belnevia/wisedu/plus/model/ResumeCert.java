/*
 * Holds a resume entry made of code, pcode, name, pname and seqNum strings, and lets Android pass
 * it between components by writing those strings to a Parcel and reading them back.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeCert implements Parcelable {

    private String code;
    private String pcode;
    private String name;
    private String pname;
    private String seqNum;

    public ResumeCert() {
    }

    /**
     * Sets only code and seqNum; the other three stay null, which Parcel writes and reads back as
     * null.
     */
    public ResumeCert(String code, String seqNum) {
        this.code = code;
        this.seqNum = seqNum;
    }

    public String getCode() {
        return code;
    }

    public String getPcode() {
        return pcode;
    }

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getSeqNum() {
        return seqNum;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other shifts values into the wrong fields.
     */
    protected ResumeCert(Parcel in) {
        code = in.readString();
        pcode = in.readString();
        name = in.readString();
        pname = in.readString();
        seqNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(pcode);
        dest.writeString(name);
        dest.writeString(pname);
        dest.writeString(seqNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResumeCert> CREATOR = new Creator<ResumeCert>() {
        @Override
        public ResumeCert createFromParcel(Parcel in) {
            return new ResumeCert(in);
        }

        @Override
        public ResumeCert[] newArray(int size) {
            return new ResumeCert[size];
        }
    };
}
