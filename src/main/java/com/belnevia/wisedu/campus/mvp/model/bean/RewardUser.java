/*
 * Carries a rewarding user's profile between Android components as a Parcelable. All seven fields
 * are strings and cross the parcel in one fixed order. Only id, name and alias have getters; the
 * other fields are set but never read here.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who rewarded a fresh post with coins.
 */
public class RewardUser implements Parcelable {
    private String id;
    private String name;
    private String alias;
    private String img;
    private String backgroundImg;
    private String gender;
    private String userRole;

    public RewardUser() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, alias, img, backgroundImg, gender,
     * userRole. A new field has to go in at the same position on both sides.
     */
    protected RewardUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        img = in.readString();
        backgroundImg = in.readString();
        gender = in.readString();
        userRole = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(img);
        dest.writeString(backgroundImg);
        dest.writeString(gender);
        dest.writeString(userRole);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this public static CREATOR. It rebuilds instances through the
     * parcel constructor and makes typed arrays through newArray.
     */
    public static final Creator<RewardUser> CREATOR = new Creator<RewardUser>() {
        @Override
        public RewardUser createFromParcel(Parcel in) {
            return new RewardUser(in);
        }

        @Override
        public RewardUser[] newArray(int size) {
            return new RewardUser[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
