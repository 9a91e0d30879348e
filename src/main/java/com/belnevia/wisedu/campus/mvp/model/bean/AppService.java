/*
 * Holds one service-store app and makes it Parcelable, so it can travel in intents and bundles.
 * The fields are written and read in one fixed order, and the constructor that takes a Parcel and
 * writeToParcel must stay in step.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the service store. isRecommendAppFlag and tipViewId are set on the client only.
 */
public class AppService implements Parcelable {
    public String appId;
    public String name;
    public String iconUrl;
    public String fromPlatformType;
    private String ampUrl;
    private String categoryNames;
    public boolean isRecommendAppFlag;
    public int tipViewId;

    public AppService() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side alone would shift every value read after it.
     */
    protected AppService(Parcel in) {
        appId = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        fromPlatformType = in.readString();
        ampUrl = in.readString();
        categoryNames = in.readString();
        // Parcels have no boolean here, so the flag travels as a byte: 1 for true, 0 for false.
        isRecommendAppFlag = in.readByte() != 0;
        // tipViewId travels through the parcel along with the other fields.
        tipViewId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(fromPlatformType);
        dest.writeString(ampUrl);
        dest.writeString(categoryNames);
        dest.writeByte((byte) (isRecommendAppFlag ? 1 : 0));
        dest.writeInt(tipViewId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Android unmarshals a Parcelable through this public static CREATOR field, so it must keep
     * this name and stay static.
     */
    public static final Creator<AppService> CREATOR = new Creator<AppService>() {
        @Override
        public AppService createFromParcel(Parcel in) {
            return new AppService(in);
        }

        @Override
        public AppService[] newArray(int size) {
            // Creates a typed array that Android fills when it reads a list or array of these.
            return new AppService[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getAmpUrl() {
        return ampUrl;
    }

    public void setAmpUrl(String ampUrl) {
        this.ampUrl = ampUrl;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }
}
