/*
 * Full description of one product: text fields, image urls or a video with its cover, a like count
 * and flags, and its creator. Being Parcelable, it is written into a Parcel by writeToParcel and
 * rebuilt through CREATOR, and the Parcel constructor reads the fields in exactly the order they
 * were written. getFirstImg picks a cover, taking the images first and the video cover as the
 * fallback. Only the image list and the like flag have setters.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MakerDetail implements Parcelable {

    private String productId;
    private String title;
    private String descr;
    private String price;
    private String publishTime;
    private String authStatus;
    private List<String> imgUrls;
    private String videoUrl;
    private String videoCover;
    private int likeNum;
    private boolean like;
    private boolean deleteStatus;
    private UserComplete creator;

    /**
     * Keeps the type constructible without a Parcel, with every field at its default.
     */
    public MakerDetail() {
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public UserComplete getCreator() {
        return creator;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * The cover of the product: the first image, else the video cover.
     */
    public String getFirstImg() {
        // An empty list is treated like null and falls through to videoCover, which may itself be
        // null.
        if (imgUrls != null && !imgUrls.isEmpty()) {
            return imgUrls.get(0);
        }
        return videoCover;
    }

    /**
     * Must mirror writeToParcel field for field, because a Parcel stores values without names and
     * reading one out of order shifts every later value.
     */
    protected MakerDetail(Parcel in) {
        productId = in.readString();
        title = in.readString();
        descr = in.readString();
        price = in.readString();
        publishTime = in.readString();
        authStatus = in.readString();
        // Pairs with writeStringList, so a null list written there comes back as null here.
        imgUrls = in.createStringArrayList();
        videoUrl = in.readString();
        videoCover = in.readString();
        likeNum = in.readInt();
        // Booleans travel as one byte, 1 for true, and any non-zero byte reads back as true.
        like = in.readByte() != 0;
        deleteStatus = in.readByte() != 0;
        // UserComplete's class loader is passed so that the nested Parcelable's class can be found
        // when it is unparcelled.
        creator = in.readParcelable(UserComplete.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(title);
        dest.writeString(descr);
        dest.writeString(price);
        dest.writeString(publishTime);
        dest.writeString(authStatus);
        dest.writeStringList(imgUrls);
        dest.writeString(videoUrl);
        dest.writeString(videoCover);
        dest.writeInt(likeNum);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeByte((byte) (deleteStatus ? 1 : 0));
        dest.writeParcelable(creator, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MakerDetail> CREATOR = new Creator<MakerDetail>() {
        @Override
        public MakerDetail createFromParcel(Parcel in) {
            return new MakerDetail(in);
        }

        @Override
        public MakerDetail[] newArray(int size) {
            return new MakerDetail[size];
        }
    };
}
