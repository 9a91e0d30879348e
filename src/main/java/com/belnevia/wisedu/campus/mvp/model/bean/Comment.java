/*
 * Holds one comment or reply and carries it between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. liking is left out
 * of both, so a comment rebuilt from a parcel always starts with liking false. Equality and hash
 * go by id alone, so list lookups such as indexOf or remove find a comment by any object holding
 * the same id.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment or reply of a fresh post, consult, sticker or market item. liking is local state:
 * true while a like request for it is on its way.
 */
public class Comment implements Parcelable {
    public String id;
    public String content;
    public String imgUrl;
    public UserSimple commenter;
    public UserSimple commentee;
    public String replyContent;
    public String publishTime;
    public long timeValue;
    public int likeNum;
    public boolean isLiked;
    public boolean isDeleted;
    private int rewardCoin;
    private boolean askedToday;
    /**
     * Kept out of the parcel on both sides, so an in-flight like is never carried to another
     * component.
     */
    private transient boolean liking;

    public Comment() {
    }

    /**
     * Reads with the same types and in the same order as writeToParcel, so adding, removing or
     * moving a field on one side only would shift every later read. Booleans travel as one byte,
     * and any nonzero byte reads as true.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        commenter = in.readParcelable(UserSimple.class.getClassLoader());
        commentee = in.readParcelable(UserSimple.class.getClassLoader());
        replyContent = in.readString();
        publishTime = in.readString();
        timeValue = in.readLong();
        likeNum = in.readInt();
        isLiked = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        rewardCoin = in.readInt();
        askedToday = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(imgUrl);
        // commenter and commentee may be null; writeParcelable records the null and readParcelable
        // gives null back.
        dest.writeParcelable(commenter, flags);
        dest.writeParcelable(commentee, flags);
        dest.writeString(replyContent);
        dest.writeString(publishTime);
        dest.writeLong(timeValue);
        dest.writeInt(likeNum);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(rewardCoin);
        dest.writeByte((byte) (askedToday ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /** One comment is another holding the same id (a list finds a deleted comment by a probe holding its id). */
    @Override
    public boolean equals(Object o) {
        // A comment with a null id equals only itself. A comment with id "7" equals any other
        // Comment with id "7", whatever its content or like state.
        return this == o || o instanceof Comment && id != null && id.equals(((Comment) o).id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: equal ids give equal hashes, and a null-id comment falls
        // back to its identity hash, so in sets and maps it matches only itself.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public boolean isAskedToday() {
        return askedToday;
    }

    public boolean isLiking() {
        return liking;
    }

    public void setLiking(boolean liking) {
        this.liking = liking;
    }
}
