/*
 * Carries a user's home-page profile and moves it between Android components as a Parcelable, with
 * two helpers that fill in display data. The Parcel constructor must read fields in exactly the
 * order and types that writeToParcel writes them; adding or moving a field in one without the
 * other shifts every later value. loadBackground and getConstellation both rewrite their own
 * field, so a later writeToParcel sends the completed values.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandHomeBean implements Parcelable {

    public ExpandHomeBean(Parcel in) {
        userId = in.readString();
        alias = in.readString();
        gender = in.readString();
        birthDate = in.readString();
        backgroundUrl = in.readString();
        avatar = in.readString();
        introduction = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        constellation = in.readString();
        lable = in.readString();
        charm = in.readInt();
        // The list field initializer runs before this constructor body, so readTypedList fills an
        // existing empty list.
        in.readTypedList(list, Imprint.CREATOR);
        notesCount = in.readInt();
        liked = in.readString();
        relationNum = in.readInt();
    }

    public static final Creator<ExpandHomeBean> CREATOR = new Creator<ExpandHomeBean>() {
        @Override
        public ExpandHomeBean createFromParcel(Parcel in) {
            return new ExpandHomeBean(in);
        }

        @Override
        public ExpandHomeBean[] newArray(int size) {
            return new ExpandHomeBean[size];
        }
    };

    public String userId;
    public String alias;
    public String gender;
    public String birthDate;
    public String backgroundUrl;
    public String avatar;
    public String introduction;
    public String tenantId;
    public String tenantName;
    public String constellation;
    public String lable;
    public int charm;
    public int notesCount;
    public List<Imprint> list = new ArrayList<>();
    public String liked;
    public int relationNum;

    public ExpandHomeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(alias);
        parcel.writeString(gender);
        parcel.writeString(birthDate);
        parcel.writeString(backgroundUrl);
        parcel.writeString(avatar);
        parcel.writeString(introduction);
        parcel.writeString(tenantId);
        parcel.writeString(tenantName);
        parcel.writeString(constellation);
        parcel.writeString(lable);
        parcel.writeInt(charm);
        // Sits between charm and notesCount to mirror the read order in the Parcel constructor.
        parcel.writeTypedList(list);
        parcel.writeInt(notesCount);
        parcel.writeString(liked);
        parcel.writeInt(relationNum);
    }

    /**
     * Does nothing when backgroundUrl is null or empty, leaving the view as it was.
     */
    public void loadBackground(ImageView view) {
        if (!TextUtils.isEmpty(backgroundUrl)) {
            // A value with no "http" substring is treated as a path and the image host is
            // prepended. Storing the result back means a second call finds "http" and does not
            // prefix again.
            if (!backgroundUrl.contains("http")) {
                backgroundUrl = "http://img.campusapp.example" + backgroundUrl;
            }
            ImageLoaderUtil.displayOriginImg(ImageLoaderUtil.getBigImageUrl(backgroundUrl), view,
                    0);
        }
    }


    /**
     * 星座
     */
    public String getConstellation() {
        // Only an empty value is derived from birthDate through DateUtil and cached in the field.
        // A stored value is returned unchanged even if birthDate later changes.
        this.constellation = TextUtils.isEmpty(this.constellation) ? DateUtil.getConstellation(this
                .birthDate) : this.constellation;
        return this.constellation;
    }
}
