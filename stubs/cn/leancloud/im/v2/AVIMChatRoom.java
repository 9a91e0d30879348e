// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMChatRoom): a chat-room conversation.
package cn.leancloud.im.v2;

public class AVIMChatRoom extends AVIMConversation {
    AVIMChatRoom(AVIMClient client, String conversationId) {
        super(client, conversationId);
    }
}
