/*
 * Selectable entry with an id, parent id, name and parent name, a sequence number and a checked
 * flag. The four constructors fill progressively more of id, pid, name and pname, while seqNum and
 * checked change only through their setters. Equality and hashing use id alone, so entries with
 * different names or checked states are equal, and all entries built from a name only, whose id is
 * null, equal each other. Being Parcelable, its fields are written and read in one fixed order.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Option implements Parcelable {

    private String id;
    private String pid;
    private String name;
    private String pname;
    private String seqNum;
    private boolean checked;

    public Option(String name) {
        this.name = name;
    }

    public Option(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Option(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public Option(String id, String pid, String name, String pname) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.pname = pname;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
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

    public boolean isChecked() {
        return checked;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Items are the same entry when their id is equal, so a parcelled copy matches the listed one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals an Option.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so new Option("a") equals new
        // Option("b").
        return TextUtils.equals(id, ((Option) o).id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null id hashes to 0, the same as every other null-id
        // entry.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Reads in the order writeToParcel writes, and changing one method without the other mixes up
     * the fields.
     */
    protected Option(Parcel in) {
        id = in.readString();
        pid = in.readString();
        name = in.readString();
        pname = in.readString();
        seqNum = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(pname);
        dest.writeString(seqNum);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
