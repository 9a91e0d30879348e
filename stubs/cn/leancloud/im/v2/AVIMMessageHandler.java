// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMMessageHandler).
package cn.leancloud.im.v2;

public abstract class AVIMMessageHandler {
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {}
}
