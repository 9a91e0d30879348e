/*
 * Holds a bound account's open id and nickname and passes them through Android Parcels as two
 * strings, open id first. The Parcel constructor must read in the order writeToParcel writes, or
 * the two values swap.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindAccount implements Parcelable {

    private String bindOpenId;
    private String bindNickname;

    protected BindAccount(Parcel in) {
        bindOpenId = in.readString();
        bindNickname = in.readString();
    }

    /**
     * Sets only the nickname; bindOpenId stays null, and a null string survives writeString and
     * readString as null.
     */
    public BindAccount(String bindNickname) {
        this.bindNickname = bindNickname;
    }

    public BindAccount() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindOpenId);
        dest.writeString(bindNickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<BindAccount> CREATOR = new Creator<BindAccount>() {
        @Override
        public BindAccount createFromParcel(Parcel in) {
            return new BindAccount(in);
        }

        @Override
        public BindAccount[] newArray(int size) {
            return new BindAccount[size];
        }
    };

    public String getBindOpenId() {
        return bindOpenId;
    }

    public void setBindOpenId(String bindOpenId) {
        this.bindOpenId = bindOpenId;
    }

    public String getBindNickname() {
        return bindNickname;
    }

    public void setBindNickname(String bindNickname) {
        this.bindNickname = bindNickname;
    }
}
