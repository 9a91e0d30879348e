/*
 * Represents one industry option with an id, a name, a parent id and a checked flag. It is
 * compared by industryId alone, and it travels through a Parcel together with that flag. The three
 * constructors set progressively more fields, leaving the rest null and checked false.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Industry implements Parcelable {

    private String industryId;
    private String industryName;
    private String industryPid;
    private boolean checked;

    /**
     * Only the name is set here, so every item built this way has a null industryId and equals
     * every other item built this way.
     */
    public Industry(String industryName) {
        this.industryName = industryName;
    }

    public Industry(String industryId, String industryName) {
        this.industryId = industryId;
        this.industryName = industryName;
    }

    public Industry(String industryId, String industryName, String industryPid) {
        this.industryId = industryId;
        this.industryName = industryName;
        this.industryPid = industryPid;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Items are the same entry when their industryId is equal, so a parcelled copy matches the listed one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal, and name, parent id and checked are ignored,
        // so toggling checked never changes which entry matches.
        return TextUtils.equals(industryId, ((Industry) o).industryId);
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals: equal ids give equal hashes, and a null id hashes to
        // 0.
        return industryId == null ? 0 : industryId.hashCode();
    }

    protected Industry(Parcel in) {
        industryId = in.readString();
        industryName = in.readString();
        industryPid = in.readString();
        // checked travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryId);
        dest.writeString(industryName);
        dest.writeString(industryPid);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel in) {
            return new Industry(in);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };
}
