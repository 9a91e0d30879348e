/*
 * A stored notification message with its text, type codes, link, time and sender, plus helpers
 * that pick display text, parse the custom JSON payload and track read state. DaoSession registers
 * it as a greenDAO entity through InnerInfoDao, and the full constructor sets every field from one
 * argument list. isRead has a side effect: it stores a flag in SPCacheUtil the first time it finds
 * a message unread.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.basis.util.sp.SPCacheUtil;

/**
 * 消息内部信息
 */


public class InnerInfo {
    /**
     * 常规消息类型
     */
    public static final int TYPE_INFO = 0;
    /**
     * 简单推荐新鲜事类型
     */
    public static final int TYPE_FRESH_ = 1;
    /**
     * 链接推送
     */
    public static final int TYPE_LINK = 2;
    /**
     * 能量榜上榜推送
     */
    public static final int TYPE_HOT_PEOPLE = 3;
    /**
     * 获取勋章推送类型
     */
    public static final int TYPE_BADGE = 4;
    /**
     * 删除新鲜事类型
     */
    public static final int TYPE_FRESH_DELETE = 5;

    /**
     * Boxed Long, so it can be null; its string form is part of the read-state key built in
     * isRead.
     */
    private Long id;

    private String userId;

    /**
     * 创建时间字符串
     */
    private String cTime;

    /**
     * 通知标题
     */
    private String title;

    /**
     * 通知内容
     */
    private String content;

    /**
     * 消息类型标识码
     */
    private int noticeType;

    /**
     * 统一跳转路径
     */
    private String linkUrl;

    /**
     * 新鲜事ID
     */
    private String freshId;

    /**
     * 创建时间的时间戳
     */
    private long timeValue;



    /**
     * 类型
     */
    private int msgType;

    /**
     * 区别于title和content的自定义键值对
     */
    private String custom;

    /**
     * 用户id
     */
    private String cUserId;

    /**
     * 发送人类型
     */
    private int senderFromType;
    /**
     * 非空时该消息需要标记已读
     */
    private String readUrl;


    /**
     * Assigns each of the fourteen fields from the argument of the same name. The parameter order
     * must stay in step with every caller.
     */
    public InnerInfo(Long id, String userId, String cTime, String title,
            String content, int noticeType, String linkUrl, String freshId,
            long timeValue, int msgType, String custom, String cUserId,
            int senderFromType, String readUrl) {
        this.id = id;
        this.userId = userId;
        this.cTime = cTime;
        this.title = title;
        this.content = content;
        this.noticeType = noticeType;
        this.linkUrl = linkUrl;
        this.freshId = freshId;
        this.timeValue = timeValue;
        this.msgType = msgType;
        this.custom = custom;
        this.cUserId = cUserId;
        this.senderFromType = senderFromType;
        this.readUrl = readUrl;
    }

    public InnerInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * getcTime/setcTime and getCTime/setCTime read and write the same cTime field under two
     * spellings.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public String getTitleThenContent() {
        // Falls back to content whenever title is null or empty, and returns null if content is
        // null too.
        return TextUtils.isEmpty(title) ? content : title;
    }

    public String getCTime() {
        return cTime;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCustom() {
        // Never returns null: a null custom becomes an empty string, which getInnerInfoCustom
        // relies on.
        return custom == null ? "" : custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCUserId() {
        return cUserId;
    }

    public void setCUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public String getMediaConversationId() {
        // Uses plain concatenation, so cUserId "42" gives "42_inner_media_info" and a null cUserId
        // gives "null_inner_media_info".
        return cUserId + "_inner_media_info";
    }

    public int getSenderFromType() {
        return senderFromType;
    }

    public void setSenderFromType(int senderFromType) {
        this.senderFromType = senderFromType;
    }

    public String getReadUrl() {
        return this.readUrl;
    }

    public void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public InnerInfoCustom getInnerInfoCustom() {
        // Gson returns null for an empty string, which is what an unset custom yields. Malformed
        // JSON throws instead of reaching the fallback.
        InnerInfoCustom innerInfoCustom = new Gson().fromJson(getCustom(), InnerInfoCustom.class);
        if (innerInfoCustom == null) {
            // Without a custom payload, the fields come from this message's own title, content and
            // linkUrl.
            innerInfoCustom = new InnerInfoCustom(title, content, linkUrl);
        }
        return innerInfoCustom;
    }

    /**
     * readUrl为空视为已读；否则首次调用返回未读，并记录为已读
     */
    public boolean isRead() {
        if (TextUtils.isEmpty(readUrl)) {
            return true;
        }
        // The key joins id, userId and a suffix as strings: id 7 and userId "u1" give "7u1isRead".
        String key = id + userId +"isRead";
        boolean isRead = SPCacheUtil.getBoolean(key, false);
        // The first call on an unread message returns false but stores true, so every later call
        // returns true. Call this only when the message is actually shown.
        if (!isRead) {
            SPCacheUtil.putBoolean(key, true);
        }
        return isRead;
    }
}
