/*
 * Orders LeanCloud conversations for display by last-message time, with timestamped conversations
 * ahead of those without one.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import cn.leancloud.im.v2.AVIMConversation;

import java.util.Comparator;

public class ChatSort implements Comparator<AVIMConversation> {
    @Override
    public int compare(AVIMConversation o1, AVIMConversation o2) {
        if (o1.getLastMessageAt() != null && o2.getLastMessageAt() != null) {
            // Sorts newest last message first. Conversations without a time sort last.
            return Long.compare(o2.getLastMessageAt().getTime(), o1.getLastMessageAt().getTime());
        } else {
            // If both times are null the result is 0, leaving their order unchanged. If only o1 is
            // null, it returns 1.
            return Boolean.compare(o1.getLastMessageAt() == null, o2.getLastMessageAt() == null);
        }
    }
}
