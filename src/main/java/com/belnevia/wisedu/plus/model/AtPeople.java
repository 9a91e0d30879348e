/*
 * Holds a mentioned user's id and name in public fields and carries them through a Parcel, userId
 * first and userName second; the no-argument constructor leaves both null.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被@的用户
 */
public class AtPeople implements Parcelable {

    public String userId;
    public String userName;

    public AtPeople() {
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The reads must follow writeToParcel's order, because the two strings are told apart only by
     * position.
     */
    protected AtPeople(Parcel in) {
        userId = in.readString();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtPeople> CREATOR = new Creator<AtPeople>() {
        @Override
        public AtPeople createFromParcel(Parcel in) {
            return new AtPeople(in);
        }

        @Override
        public AtPeople[] newArray(int size) {
            return new AtPeople[size];
        }
    };
}
