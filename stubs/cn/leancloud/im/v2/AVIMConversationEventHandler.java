// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMConversationEventHandler): member and unread-count events.
package cn.leancloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {
    public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
    }

    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);

    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String operator);

    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String operator);

    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String operator);
}
