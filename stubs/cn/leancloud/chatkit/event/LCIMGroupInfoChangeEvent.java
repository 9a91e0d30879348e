// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): a group conversation's name or picture changed.
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;

public class LCIMGroupInfoChangeEvent {
    private final AVIMConversation conversation;

    public LCIMGroupInfoChangeEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
