/*
 * Carries a parsed push message as six string fields behind plain getters and setters; nothing is
 * validated or defaulted, so any field may be null.
 */
package com.belnevia.wisedu.receiver;

/**
 * A push message: what a tapped notification opens (noticeType, freshId, source, linkUrl) and the custom message's
 * new-feed flag for a user.
 */
public class JPushBean {
    private String noticeType;
    private String freshId;
    private String source;
    private String linkUrl;
    private String userId;
    /**
     * Kept as a String rather than a boolean, so readers compare its text.
     */
    private String newFeed;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewFeed() {
        return newFeed;
    }

    public void setNewFeed(String newFeed) {
        this.newFeed = newFeed;
    }
}
