/*
 * Holds one feed post: its text, circle, counters, like, top, focus and collect flags, author,
 * attached resource, @-mentions, rewards and a set of date-display flags. It crosses component
 * boundaries as a Parcelable, so the Parcel constructor and writeToParcel must handle the same
 * fields in the same order with matching types. Only part of the state travels in the parcel; the
 * other fields are filled through public fields or setters. A few derived checks (isInformation,
 * getTodayCoin, isAskedToday) read that state without changing it.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevia.wisedu.plus.model.AtPeople;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.HomeTaoBean;
import com.belnevia.wisedu.user.bean.PosterCard;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.bean.WelfareAgencyInfo;

import java.util.List;

public class FreshItem implements Parcelable {
    public String freshId;
    public String content;
    public String circleId;
    public String freshStructType;

    public String publishTime;
    public int commentNum;
    public int likeNum;
    public boolean isLike;        //是否点赞
    public boolean isTop;         //是否置顶(圈子内部置顶)
    public boolean isHomePageTop; //是否置顶(在首页置顶)
    public boolean isFocused;     //是否关注
    public boolean isCollect;     //是否收藏
    public long timeValue;        //发表时间转为时间戳
    public boolean isLocalImageFlag = false;   //是否为本地数据

    public String circleName;
    public String taskId;           //关联的任务id
    public int readNum;        //阅读数

    public String year;
    public String month;
    public String day;
    public boolean isShowDate;
    public boolean isShowYear;
    public boolean isShowToday;
    public boolean isShowYerstoday;

    public String imgUrls;    //图片数据
    public FreshCustomRes customRes;
    public FreshResource reference;
    public UserComplete user;
    public List<Emotion> emotions;
    public List<Comment> comments;
    public List<LikeUser> likeUsers;
    public TopCircle topCircle;
    /**
     * Read through getHomeTaoBean, but nothing in this class assigns it and it is not parcelled.
     */
    private HomeTaoBean homeTaoBean;
    private String circleAdminUsers;
    private int type;
    private ReplyBean replyBean;//通知回复
    private TopicBean topicBean;//回复对应的问答信息
    /**
     * 发布状态
     */
    public int publishState;

    private String isDelete;

    private String smallVideoUrl;

    private List<AtPeople> atUsers;

    public List<RewardUser> rewardUsers;

    private boolean isMore;                 //是否有更多回复数据
    /**
     * Starts true for a newly constructed item; a copy rebuilt from a parcel takes whatever value
     * was written, so a false survives the round trip.
     */
    private boolean isFirst = true;          //是否为第一条

    private String sharePermit; //分享标识

    public boolean isReward;
    public int rewardNum;
    private boolean isLiking;
    private boolean isRewarding;
    private int rewardCoin;
    private boolean isSetBestQuestion;
    private boolean isConsultVideo;

    private boolean isFirstItem;//问答置顶状态

    private PosterCard posterCard;

    private WelfareAgencyInfo welfareAgencyInfo;

    public FreshItem() { }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Inserting, removing or
     * reordering a read without the matching change there shifts every later value, so an int read
     * could land on a string's bytes. Fields not read here, such as reference, user, emotions,
     * comments, likeUsers, topCircle, replyBean, topicBean, posterCard and welfareAgencyInfo, stay
     * null.
     */
    protected FreshItem(Parcel in) {
        publishState = in.readInt();
        freshId = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads back as true.
        isCollect = in.readByte() != 0;
        content = in.readString();
        circleId = in.readString();
        circleName = in.readString();
        imgUrls = in.readString();
        freshStructType = in.readString();
        // The FreshCustomRes class loader is needed to rebuild the nested Parcelable, and a null
        // written by writeParcelable comes back as null.
        customRes = in.readParcelable(FreshCustomRes.class.getClassLoader());
        publishTime = in.readString();
        commentNum = in.readInt();
        likeNum = in.readInt();
        isLike = in.readByte() != 0;
        isTop = in.readByte() != 0;
        isHomePageTop = in.readByte() != 0;
        isFocused = in.readByte() != 0;
        timeValue = in.readLong();
        isLocalImageFlag = in.readByte() != 0;
        taskId = in.readString();
        readNum = in.readInt();

        year = in.readString();
        month = in.readString();
        day = in.readString();
        isShowDate = in.readByte() != 0;
        isShowYear = in.readByte() != 0;
        isShowToday = in.readByte() != 0;
        isShowYerstoday = in.readByte() != 0;

        circleAdminUsers = in.readString();
        type = in.readInt();
        isDelete = in.readString();
        smallVideoUrl = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so atUsers and
        // rewardUsers can be null after unparcelling; getAtPeopleByName checks for that.
        atUsers = in.createTypedArrayList(AtPeople.CREATOR);
        rewardUsers = in.createTypedArrayList(RewardUser.CREATOR);

        isMore =  in.readByte() != 0;
        isFirst = in.readByte() != 0;

        isReward = in.readByte() != 0;
        rewardNum = in.readInt();
        isLiking = in.readByte() != 0;
        isRewarding = in.readByte() != 0;
        rewardCoin = in.readInt();
        isSetBestQuestion = in.readByte() != 0;
        isConsultVideo = in.readByte() != 0;
        isFirstItem = in.readByte() != 0;
        sharePermit = in.readString();
    }

    /**
     * The framework calls this to rebuild items from a Parcel and to size arrays of them; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<FreshItem> CREATOR = new Creator<FreshItem>() {
        @Override
        public FreshItem createFromParcel(Parcel in) {
            return new FreshItem(in);
        }

        @Override
        public FreshItem[] newArray(int size) {
            return new FreshItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(publishState);
        dest.writeString(freshId);
        // isCollect is written third, right after freshId rather than with the other flags, and
        // the constructor reads it at that same position.
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(content);
        dest.writeString(circleId);
        dest.writeString(circleName);
        dest.writeString(imgUrls);
        dest.writeString(freshStructType);
        dest.writeParcelable(customRes, flags);
        dest.writeString(publishTime);
        dest.writeInt(commentNum);
        dest.writeInt(likeNum);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isHomePageTop ? 1 : 0));
        dest.writeByte((byte) (isFocused ? 1 : 0));
        dest.writeLong(timeValue);
        dest.writeByte((byte) (isLocalImageFlag ? 1 : 0));
        dest.writeString(taskId);
        dest.writeInt(readNum);

        dest.writeString(year);
        dest.writeString(month);
        dest.writeString(day);
        dest.writeByte((byte) (isShowDate ? 1 : 0));
        dest.writeByte((byte) (isShowYear ? 1 : 0));
        dest.writeByte((byte) (isShowToday ? 1 : 0));
        dest.writeByte((byte) (isShowYerstoday ? 1 : 0));

        dest.writeString(circleAdminUsers);
        dest.writeInt(type);
        dest.writeString(isDelete);
        dest.writeString(smallVideoUrl);
        // Each element is written with its own writeToParcel, so AtPeople and RewardUser must
        // supply CREATORs that read the same layout.
        dest.writeTypedList(atUsers);
        dest.writeTypedList(rewardUsers);

        dest.writeByte((byte) (isMore ? 1 : 0));
        dest.writeByte((byte) (isFirst ? 1 : 0));

        dest.writeByte((byte) (isReward ? 1 : 0));
        dest.writeInt(rewardNum);

        dest.writeByte((byte) (isLiking ? 1 : 0));
        dest.writeByte((byte) (isRewarding ? 1 : 0));
        dest.writeInt(rewardCoin);
        dest.writeByte((byte) (isSetBestQuestion ? 1 : 0));
        dest.writeByte((byte) (isConsultVideo ? 1 : 0));
        dest.writeByte((byte) (isFirstItem ? 1 : 0));
        dest.writeString(sharePermit);
    }

    public HomeTaoBean getHomeTaoBean() {
        return homeTaoBean;
    }

    public String getSmallVideoUrl() {
        return smallVideoUrl;
    }

    public void setSmallVideoUrl(String smallVideoUrl) {
        this.smallVideoUrl = smallVideoUrl;
    }

    public List<AtPeople> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<AtPeople> atUsers) {
        this.atUsers = atUsers;
    }

    /**
     * Returns the first mentioned user, in list order, whose name equals userName after trimming
     * both sides and ignoring case; for example " abc " matches "ABC". Returns null for a null or
     * empty name, a null or empty atUsers list, or no match.
     */
    public AtPeople getAtPeopleByName(String userName) {
        if (!TextUtils.isEmpty(userName) && atUsers != null && atUsers.size() > 0) {
            for (AtPeople people : atUsers) {
                if (userName.trim().equalsIgnoreCase(people.getUserName().trim())) {
                    return people;
                }
            }
        }
        return null;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getFreshStructType() {
        return freshStructType;
    }

    public void setFreshStructType(String freshStructType) {
        this.freshStructType = freshStructType;
    }

    public FreshResource getReference() {
        return reference;
    }

    public void setReference(FreshResource reference) {
        this.reference = reference;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public List<Emotion> getEmotions() {
        return emotions;
    }

    public void setEmotions(List<Emotion> emotions) {
        this.emotions = emotions;
    }

    public UserComplete getUser() {
        return user;
    }

    public void setUser(UserComplete user) {
        this.user = user;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public FreshCustomRes getCustomRes() {
        return customRes;
    }

    public void setCustomRes(FreshCustomRes customRes) {
        this.customRes = customRes;
    }

    public String getCircleAdminUsers() {
        return circleAdminUsers;
    }

    public void setCircleAdminUsers(String circleAdminUsers) {
        this.circleAdminUsers = circleAdminUsers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReplyBean getReplyBean() {
        return replyBean;
    }

    public void setReplyBean(ReplyBean replyBean) {
        this.replyBean = replyBean;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    /**
     * True only for a REFER post whose reference has resource type CONSULT; a REFER post without a
     * reference, or with any other resource type, does not count. The constant-first equals calls
     * make a null freshStructType or resourceType give false.
     */
    public boolean isInformation() {
        return "REFER".equals(freshStructType) && reference != null && "CONSULT".equals(reference.resourceType);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLiking() {
        return isLiking;
    }

    public void setLiking(boolean liking) {
        isLiking = liking;
    }

    public boolean isRewarding() {
        return isRewarding;
    }

    public void setRewarding(boolean rewarding) {
        isRewarding = rewarding;
    }

    /**
     * Formats rewardCoin for display. Up to 999 it is the plain number; above that it is whole
     * thousands with a K suffix, truncated rather than rounded and capped at 99K. For example, 999
     * gives "999", 1999 gives "1K", 45600 gives "45K" and 150000 gives "99K". Zero and negative
     * values take the first branch and print as they are.
     */
    public String getTodayCoin() {
        String num = "";
        if (rewardCoin <= 999) {
            num = String.valueOf(rewardCoin);
        } else if (rewardCoin > 999) {
            // Integer division drops the remainder, so 99999 gives 99 and 100000 gives 100, which
            // then hits the cap.
            int value = rewardCoin / 1000;
            if(value <= 99){
                num = value + "K";
            } else {
                num = 99 + "K";
            }
        }
        return num;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    /**
     * Derived only from rewardCoin, so any positive coin count reads as asked today, and
     * setRewardCoin(0) clears it.
     */
    public boolean isAskedToday() {
        return rewardCoin > 0;
    }

    public boolean isSetBestQuestion() {
        return isSetBestQuestion;
    }

    public void setSetBestQuestion(boolean setBestQuestion) {
        isSetBestQuestion = setBestQuestion;
    }

    public boolean isConsultVideo() {
        return isConsultVideo;
    }

    public void setConsultVideo(boolean consultVideo) {
        isConsultVideo = consultVideo;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public PosterCard getPosterCard() {
        return posterCard;
    }

    public void setPosterCard(PosterCard posterCard) {
        this.posterCard = posterCard;
    }

    public String getSharePermit() {
        return sharePermit;
    }

    public void setSharePermit(String sharePermit) {
        this.sharePermit = sharePermit;
    }

    /**
     * The accessor names say WelfareAgencyBean, but they read and write the welfareAgencyInfo
     * field.
     */
    public WelfareAgencyInfo getWelfareAgencyBean() {
        return welfareAgencyInfo;
    }

    public void setWelfareAgencyBean(WelfareAgencyInfo welfareAgencyBean) {
        this.welfareAgencyInfo = welfareAgencyBean;
    }

}
