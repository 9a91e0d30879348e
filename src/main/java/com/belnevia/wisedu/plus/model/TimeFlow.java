/*
 * Holds a pair of timeDescr and timeDisplay strings and passes it through a Parcel.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeFlow implements Parcelable {

    private String timeDescr;
    private String timeDisplay;

    /**
     * Leaves both strings null; within this class, only the Parcel constructor fills them.
     */
    public TimeFlow() {
    }

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }

    /**
     * Reads timeDescr and then timeDisplay, matching writeToParcel, so the two must keep the same
     * order.
     */
    protected TimeFlow(Parcel in) {
        timeDescr = in.readString();
        timeDisplay = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeDescr);
        dest.writeString(timeDisplay);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    public static final Creator<TimeFlow> CREATOR = new Creator<TimeFlow>() {
        @Override
        public TimeFlow createFromParcel(Parcel in) {
            return new TimeFlow(in);
        }

        @Override
        public TimeFlow[] newArray(int size) {
            return new TimeFlow[size];
        }
    };
}
