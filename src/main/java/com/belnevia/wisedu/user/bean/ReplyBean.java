package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.plus.model.UserComplete;

/**
 * Record for one notice about a post. The fields describe the main post, the reply and the
 * operation done on it, and the deleted flags are strings.
 */
public class ReplyBean {

    public String mainMsgId;//主贴id
    public String mainMsgDelType;//主贴是否被删除（0 删除 1 正常）
    public String msgId;//回复id
    public String msgType;//0 发表 1 评论 2 回复
    public String msgDelType;//0 删除 1 正常
    public String circleId;//圈子id
    public String cUserId;//发表/评论/回复人id
    public String content;//发布/评论/回复内容
    public String imgUrls;//图片地址
    public String cTime;//发布/评论/回复时间
    public String isDelete;//是否被删除了（0 删除 1 正常）
    public long timeValue;//发布/评论/回复人发评的毫秒数
    public String opType;//删除/点赞/评论/回复操作的类型
    public String opMsgId;//删除/点赞/评论/回复操作的ID
    public String opContent;//删除/点赞/评论/回复操作的内容
    public String opImgUrls;//删除/点赞/评论/回复操作的图片
    public String opTime;//删除/点赞/评论/回复操作的时间
    public boolean isNew;
    private int num;
    public UserComplete opUser;//删除/点赞/评论/回复人

    /**
     * These flags, along with num, are reached through accessors, unlike the other fields, which
     * are public.
     */
    private boolean isSmallVideo;//是否是小视频
    private boolean isConsultVideo;//是否是短视频

    public boolean isConsultVideo() {
        return isConsultVideo;
    }

    public void setConsultVideo(boolean consultVideo) {
        isConsultVideo = consultVideo;
    }

    public boolean isSmallVideo() {
        return isSmallVideo;
    }

    public void setSmallVideo(boolean smallVideo) {
        isSmallVideo = smallVideo;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
