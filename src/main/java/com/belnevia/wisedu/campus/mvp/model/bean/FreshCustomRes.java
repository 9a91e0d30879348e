/*
 * Carries a custom post or share card, with title, image, link targets, text and a type code, and
 * moves it between components as a Parcelable. writeToParcel and the Parcel constructor handle
 * thirteen values in one shared order, which starts with fromName and type rather than following
 * the declaration order. hasVideo combines the type code, a flag and a marker in linkUrl.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FreshCustomRes implements Parcelable {
    public static final Parcelable.Creator<FreshCustomRes> CREATOR = new Parcelable.Creator<FreshCustomRes>() {
        @Override
        public FreshCustomRes createFromParcel(Parcel source) {
            return new FreshCustomRes(source);
        }

        @Override
        public FreshCustomRes[] newArray(int size) {
            return new FreshCustomRes[size];
        }
    };
    /**
     * String fields start empty, but a parcel round trip returns null wherever null was written,
     * so the empty default holds only until then.
     */
    public String title = "";
    public String img = "";
    public String linkUrl = "";
    public String linkFreshId = "";
    public String linkCircleId = "";
    public String linkCircleName = "";
    public String content = "";
    public int type;
    public String fromName = "";
    public String shareToThirdPartUrl;

    public FreshCustomRes() {
    }

    /**
     * Sets five fields; the link ids, linkCircleName and fromName keep their empty defaults, while
     * input and shareToThirdPartUrl stay null.
     */
    public FreshCustomRes(String title, String img, String linkUrl, String content, int type) {
        this.title = title;
        this.img = img;
        this.linkUrl = linkUrl;
        this.content = content;
        this.type = type;
    }

    /**
     * Must read in the order writeToParcel writes, with fromName first and type second.
     */
    protected FreshCustomRes(Parcel in) {
        this.fromName = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.img = in.readString();
        this.linkUrl = in.readString();
        this.linkFreshId = in.readString();
        this.linkCircleId = in.readString();
        this.linkCircleName = in.readString();
        this.content = in.readString();
        this.input = in.readString();
        this.isVideo = in.readByte() != 0;
        this.isShowVideoIcon = in.readByte() != 0;
        this.shareToThirdPartUrl = in.readString();
    }

    public String input;

    /**
     * True for type 2, 3 or 5, when isShowVideoIcon is set, or when linkUrl contains
     * hasVideo=true. For example, type 1 with the link a?hasVideo=true gives true. isVideo is not
     * consulted.
     */
    public boolean hasVideo() {
        if (type == 2) {
            return true;
        }
        if (type == 3) {
            return true;
        }
        if (type == 5) {
            return true;
        }
        if (isShowVideoIcon) {
            return true;
        }
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        if (linkUrl.contains("hasVideo=true")) {
            return true;
        }
        return false;
    }

    public boolean isVideo;
    public boolean isShowVideoIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor; each boolean becomes one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromName);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.linkUrl);
        dest.writeString(this.linkFreshId);
        dest.writeString(this.linkCircleId);
        dest.writeString(this.linkCircleName);
        dest.writeString(this.content);
        dest.writeString(this.input);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowVideoIcon ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareToThirdPartUrl);
    }
}
