/*
 * Carries one home-screen display entry as five strings (wid, name, icon, openUrl, installUrl) and
 * passes it between components as a Parcelable.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeDisplayItemInfo implements Parcelable {
    public String wid;
    public String name;
    public String icon;
    public String openUrl;
    public String installUrl;

    public HomeDisplayItemInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing the order on one
     * side only would swap values, so icon could come back holding the name.
     */
    protected HomeDisplayItemInfo(Parcel in) {
        wid = in.readString();
        name = in.readString();
        icon = in.readString();
        openUrl = in.readString();
        installUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wid);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(openUrl);
        dest.writeString(installUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Framework entry point that rebuilds entries through the Parcel constructor.
     */
    public static final Creator<HomeDisplayItemInfo> CREATOR = new Creator<HomeDisplayItemInfo>() {
        @Override
        public HomeDisplayItemInfo createFromParcel(Parcel in) {
            return new HomeDisplayItemInfo(in);
        }

        @Override
        public HomeDisplayItemInfo[] newArray(int size) {
            return new HomeDisplayItemInfo[size];
        }
    };
}
