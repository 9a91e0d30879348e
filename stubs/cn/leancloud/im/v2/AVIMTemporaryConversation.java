// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMTemporaryConversation): the loopback makes none, none expires.
package cn.leancloud.im.v2;

public class AVIMTemporaryConversation extends AVIMConversation {
    AVIMTemporaryConversation(AVIMClient client, String conversationId) {
        super(client, conversationId);
    }

    public boolean isExpired() {
        return false;
    }
}
