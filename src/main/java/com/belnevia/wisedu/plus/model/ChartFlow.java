/*
 * Holds one step's description and whether it is lit, and carries both through a Parcel: the
 * string first, then the flag.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartFlow implements Parcelable {

    private String desc;
    private boolean lightUp;

    public ChartFlow() {
    }

    public String getDesc() {
        return desc;
    }

    public boolean getLightUp() {
        return lightUp;
    }

    protected ChartFlow(Parcel in) {
        desc = in.readString();
        // The flag is stored as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        lightUp = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeByte((byte) (lightUp ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels through this public static CREATOR field.
     */
    public static final Creator<ChartFlow> CREATOR = new Creator<ChartFlow>() {
        @Override
        public ChartFlow createFromParcel(Parcel in) {
            return new ChartFlow(in);
        }

        @Override
        public ChartFlow[] newArray(int size) {
            return new ChartFlow[size];
        }
    };
}
