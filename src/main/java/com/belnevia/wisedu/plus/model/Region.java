/*
 * Region entry with an id, name, parent id and checked flag, Parcelable with one fixed write and
 * read order. Equality and hashing use regionId alone, so entries differing only in name or
 * checked state are equal, and any two null-id entries, such as ones built from a name only, are
 * equal. regionPid has no getter and is set only by the three-String constructor or when read from
 * a Parcel.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Region implements Parcelable {

    private String regionId;
    private String regionName;
    private String regionPid;
    private boolean checked;

    public Region(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Sets checked at creation, whereas the other constructors leave it false until setChecked is
     * called.
     */
    public Region(String regionId, String regionName, boolean checked) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.checked = checked;
    }

    public Region(String regionId, String regionName, String regionPid) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.regionPid = regionPid;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Items are the same entry when their regionId is equal, so a parcelled copy matches the listed one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means a subclass never equals a Region, even one with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return TextUtils.equals(regionId, ((Region) o).regionId);
    }

    @Override
    public int hashCode() {
        return regionId == null ? 0 : regionId.hashCode();
    }

    /**
     * Must read in writeToParcel's order: id, name, parent id, then the checked byte.
     */
    protected Region(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        regionPid = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(regionPid);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
