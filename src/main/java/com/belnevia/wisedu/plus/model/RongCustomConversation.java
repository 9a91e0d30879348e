/*
 * Holds a conversation entry whose identity is its targetId alone, so content, time and unread
 * count can change without affecting lookups in lists or hash sets.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

/**
 * 融云会话列表中由应用自己维护的会话（如消息通知），以targetId区分
 */
public class RongCustomConversation {

    private String targetId;
    private String content;
    private long time;
    private int unreadCount;

    public RongCustomConversation() {
    }

    public RongCustomConversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a RongCustomConversation.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // TextUtils.equals is null-safe, so two entries whose targetId is null count as equal.
        return TextUtils.equals(targetId, ((RongCustomConversation) o).targetId);
    }

    @Override
    public int hashCode() {
        // Hashes only targetId, which keeps it consistent with equals; a null targetId maps to 0.
        return targetId == null ? 0 : targetId.hashCode();
    }
}
