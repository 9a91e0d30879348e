/*
 * Describes one service entry and passes it through Android Parcels. The entry holds an id, name,
 * icon, first pinyin letter, recommend flag, PC URL, two auth strings and a permission flag. The
 * Parcel constructor and writeToParcel use one fixed sequence of seven strings and two ints, which
 * is also the declaration order. Nothing in the stream tags a value, so changing the order in one
 * of the two methods but not the other misreads every later field. The only declared constructor
 * takes a Parcel.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BoyaServices implements Parcelable {

    private String serviceId;
    private String serviceName;
    private String serviceIcon;
    private String pinyinFirstChar;
    /**
     * Kept as an int rather than a boolean, as is hasPermission, so an unset value reads as 0.
     */
    private int isRecommend;
    private String pcOpenUrl;
    private String accessAuth;
    private String viewAuth;
    private int hasPermission;

    protected BoyaServices(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        serviceIcon = in.readString();
        pinyinFirstChar = in.readString();
        // The readInt calls here and after viewAuth must sit at the same positions as the writeInt
        // calls, fifth and ninth.
        isRecommend = in.readInt();
        pcOpenUrl = in.readString();
        accessAuth = in.readString();
        viewAuth = in.readString();
        hasPermission = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(serviceIcon);
        dest.writeString(pinyinFirstChar);
        dest.writeInt(isRecommend);
        dest.writeString(pcOpenUrl);
        dest.writeString(accessAuth);
        dest.writeString(viewAuth);
        dest.writeInt(hasPermission);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds entries from a Parcel through the protected constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<BoyaServices> CREATOR = new Creator<BoyaServices>() {
        @Override
        public BoyaServices createFromParcel(Parcel in) {
            return new BoyaServices(in);
        }

        @Override
        public BoyaServices[] newArray(int size) {
            return new BoyaServices[size];
        }
    };

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getPinyinFirstChar() {
        return pinyinFirstChar;
    }

    public void setPinyinFirstChar(String pinyinFirstChar) {
        this.pinyinFirstChar = pinyinFirstChar;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getPcOpenUrl() {
        return pcOpenUrl;
    }

    public void setPcOpenUrl(String pcOpenUrl) {
        this.pcOpenUrl = pcOpenUrl;
    }

    public String getAccessAuth() {
        return accessAuth;
    }

    public void setAccessAuth(String accessAuth) {
        this.accessAuth = accessAuth;
    }

    public String getViewAuth() {
        return viewAuth;
    }

    public void setViewAuth(String viewAuth) {
        this.viewAuth = viewAuth;
    }

    /**
     * Returns the stored int as is; no mapping to a boolean is made here.
     */
    public int getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(int hasPermission) {
        this.hasPermission = hasPermission;
    }
}
