/*
 * Holds a pair of id and categoryName strings with getters only, and passes it through a Parcel.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaoCategory implements Parcelable {

    private String id;
    private String categoryName;

    /**
     * Leaves both fields null; within this class, only the Parcel constructor fills them.
     */
    public TaoCategory() {
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Reads id before categoryName, the same order writeToParcel uses, so the two must change
     * together.
     */
    protected TaoCategory(Parcel in) {
        id = in.readString();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<TaoCategory> CREATOR = new Creator<TaoCategory>() {
        @Override
        public TaoCategory createFromParcel(Parcel in) {
            return new TaoCategory(in);
        }

        @Override
        public TaoCategory[] newArray(int size) {
            return new TaoCategory[size];
        }
    };
}
