/*
 * Models one posted note and passes it through Android Parcels. A note holds its text,
 * comma-joined image URLs, a video URL, counters, its author, like state, comments and liking
 * users, plus flags for date headers. The Parcel constructor reads in the exact order
 * writeToParcel writes, storing each boolean as one byte and both lists as typed lists through
 * their element CREATOR. getImgList turns imgUrls into a list.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;

import java.util.ArrayList;
import java.util.List;

public class Imprint implements Parcelable{
    /**
     * Both lists start empty rather than null, so the Parcel constructor's readTypedList calls
     * have lists to fill. The comment type is fully qualified because this package has its own
     * Comment class.
     */
    public List<com.belnevia.wisedu.campus.mvp.model.bean.Comment> comments = new ArrayList<>();
    public List<LikeUser> likeUsers = new ArrayList<>();

    public Imprint() {
    }
    public String id;
    public String imgUrls;
    public String smallVideoUrl;
    public int commentNum;
    public int likeNum;
    public int rewardNum;
    public int readNum;
    public UserComplete user;
    public String createTime;
    public long timeValue;  //创建时间的时间戳
    public String content;  //自己说的话
    public String publishTime;
    public boolean isLike;
    public String noteType; //印记类型

    /**
     * 显示的年,月,日
     */
    public String year;
    public String month;
    public String day;
    /**
     * 声明是否显示month和day
     */
    public boolean isShowDate;

    /**
     * 判断是否要显示year
     */
    public boolean isShowYear;

    /**
     * 标记是否是今天和昨天
     */
    public boolean isShowToday;
    public boolean isShowYerstoday;

    public boolean isLiking;

    public Imprint(Parcel in) {
        id = in.readString();
        imgUrls = in.readString();
        smallVideoUrl = in.readString();
        commentNum = in.readInt();
        likeNum = in.readInt();
        rewardNum = in.readInt();
        readNum = in.readInt();
        // Uses UserComplete's class loader to rebuild the author; a null user written by
        // writeParcelable comes back null.
        user = in.readParcelable(UserComplete.class.getClassLoader());
        createTime = in.readString();
        timeValue = in.readLong();
        content = in.readString();
        publishTime = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for each boolean.
        isLike = in.readByte() != 0;
        // The comments list must be read before likeUsers, because writeToParcel writes it first.
        in.readTypedList(comments, com.belnevia.wisedu.campus.mvp.model.bean.Comment.CREATOR);
        in.readTypedList(likeUsers,LikeUser.CREATOR);
        noteType = in.readString();
        year = in.readString();
        month = in.readString();
        day = in.readString();
        isShowDate = in.readByte() != 0;
        isShowYear = in.readByte() != 0;
        isShowToday = in.readByte() != 0;
        isShowYerstoday = in.readByte() != 0;
        // isLiking is the last byte in the stream and is kept separate from isLike.
        isLiking = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrls);
        dest.writeString(smallVideoUrl);
        dest.writeInt(commentNum);
        dest.writeInt(likeNum);
        dest.writeInt(rewardNum);
        dest.writeInt(readNum);
        // flags is passed on so the nested user object sees the same write flags.
        dest.writeParcelable(user, flags);
        dest.writeString(createTime);
        dest.writeLong(timeValue);
        dest.writeString(content);
        dest.writeString(publishTime);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeTypedList(comments);
        dest.writeTypedList(likeUsers);
        dest.writeString(noteType);
        dest.writeString(year);
        dest.writeString(month);
        dest.writeString(day);
        dest.writeByte((byte) (isShowDate ? 1 : 0));
        dest.writeByte((byte) (isShowYear ? 1 : 0));
        dest.writeByte((byte) (isShowToday ? 1 : 0));
        dest.writeByte((byte) (isShowYerstoday ? 1 : 0));
        dest.writeByte((byte) (isLiking ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Imprint> CREATOR = new Creator<Imprint>() {
        @Override
        public Imprint createFromParcel(Parcel in) {
            return new Imprint(in);
        }

        @Override
        public Imprint[] newArray(int size) {
            return new Imprint[size];
        }
    };

    /**
     * Returns a new list on each call, empty for null or "". "a,b" gives [a, b] and "a" gives [a].
     * String.split drops trailing empty pieces and does not trim, so "a,b," gives [a, b], ",a"
     * gives ["", a], and "a, b" keeps the space in " b".
     */
    public List<String> getImgList(){
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(imgUrls)){
            return result;
        }
        String[] split ;
        if (imgUrls.contains(",")){
            split = imgUrls.split(",");
        }else {
            split = new String[]{imgUrls};
        }

        for (String imgUrl: split){
            result.add(imgUrl);
        }
        return result;

    }
}
