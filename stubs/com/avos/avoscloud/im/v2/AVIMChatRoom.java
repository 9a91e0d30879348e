// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMChatRoom.
package com.avos.avoscloud.im.v2;

public class AVIMChatRoom extends AVIMConversation {
    AVIMChatRoom(cn.leancloud.im.v2.AVIMConversation conversation) {
        super(conversation);
    }
}
