/*
 * Carries one user tag's five string fields across Android Parcel boundaries. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, because a
 * Parcel holds values by position, not by name.
 */
package com.module.basis.comm.publicclazz;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTag implements Parcelable {
    public String wid;
    public String name;
    public String tagCategoryName;
    public String smallIcon;
    public String tagTone;

    public UserTag() {
    }

    /**
     * A new field must be added at the same position here and in writeToParcel, or every later
     * field is read shifted.
     */
    protected UserTag(Parcel in) {
        wid = in.readString();
        name = in.readString();
        tagCategoryName = in.readString();
        smallIcon = in.readString();
        tagTone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wid);
        dest.writeString(name);
        dest.writeString(tagCategoryName);
        dest.writeString(smallIcon);
        dest.writeString(tagTone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel in) {
            return new UserTag(in);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
