/*
 * Holds id, name and img strings with getters only, and passes them between components through a
 * Parcel.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerInfo implements Parcelable {

    private String id;
    private String name;
    private String img;

    /**
     * Leaves all three fields null; within this class, only the Parcel constructor assigns them.
     */
    public SellerInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    /**
     * Reads id, name and img in the exact order writeToParcel writes them, so both methods must
     * change together.
     */
    protected SellerInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<SellerInfo> CREATOR = new Creator<SellerInfo>() {
        @Override
        public SellerInfo createFromParcel(Parcel in) {
            return new SellerInfo(in);
        }

        @Override
        public SellerInfo[] newArray(int size) {
            return new SellerInfo[size];
        }
    };
}
