/*
 * Keeps a per-app message summary: the pinned flag isTop, the latest time and message text, and an
 * unread count. updateTimeMsgSize folds each new batch into that running state.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

public class AppMessageFlag {
    private String appId;
    private long lastTime;
    private String lastMessage;
    private int unreadSize;
    private boolean isTop;

    public AppMessageFlag(boolean isTop, String appId, long lastTime, String lastMessage, int unreadSize) {
        this.isTop = isTop;
        this.appId = appId;
        this.lastTime = lastTime;
        this.lastMessage = lastMessage;
        this.unreadSize = unreadSize;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadSize() {
        return unreadSize;
    }

    public void setUnreadSize(int unreadSize) {
        this.unreadSize = unreadSize;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Overwrites isTop, lastTime and lastMessage but adds newSize to unreadSize, so an unread
     * count of 3 plus a newSize of 2 gives 5. It returns this so the result can be chained or
     * stored directly.
     */
    public AppMessageFlag updateTimeMsgSize(boolean isTop, long lastTime, String lastMessage, int newSize) {
        this.isTop = isTop;
        this.lastTime = lastTime;
        this.lastMessage = lastMessage;
        this.unreadSize += newSize;
        return this;
    }

    /**
     * Debug text that prints appId, time, message and count; isTop is not in the output.
     */
    @Override
    public String toString() {
        return "AppInfoMessageFlag{" +
                "appId='" + appId + '\'' +
                ", lastTime=" + lastTime +
                ", lastMessage='" + lastMessage + '\'' +
                ", unreadSize=" + unreadSize +
                '}';
    }
}
