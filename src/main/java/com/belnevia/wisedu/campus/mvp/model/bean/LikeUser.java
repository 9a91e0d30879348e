/*
 * Holds a user who liked a post as a set of string fields and moves between components as a
 * Parcelable, whose constructor and writeToParcel use the same nine-string order. Its id getter
 * falls back to userId when id is empty.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LikeUser implements Parcelable{
    public String id;
    public String name;
    public String img;
    public String backgroundImg;
    public String gender;
    public String userRole;
    public String alias;
    public String userId;
    public String avatar;

    public String getId() {
        // Copies userId into id the first time id is found empty, so this getter changes state,
        // and later reads, including writeToParcel, see the copied value. If both are empty, id is
        // returned as it is, possibly null or empty.
        if(TextUtils.isEmpty(id) && !TextUtils.isEmpty(userId)){
            id = userId;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public LikeUser() {
    }

    /**
     * Must read the strings in exactly the order writeToParcel writes them.
     */
    public LikeUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
        backgroundImg = in.readString();
        gender = in.readString();
        userRole = in.readString();
        alias = in.readString();
        userId = in.readString();
        avatar = in.readString();
    }

    public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>() {
        @Override
        public LikeUser createFromParcel(Parcel in) {
            return new LikeUser(in);
        }

        @Override
        public LikeUser[] newArray(int size) {
            return new LikeUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(backgroundImg);
        dest.writeString(gender);
        dest.writeString(userRole);
        dest.writeString(alias);
        dest.writeString(userId);
        dest.writeString(avatar);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
