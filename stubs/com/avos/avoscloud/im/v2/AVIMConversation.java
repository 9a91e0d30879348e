// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMConversation, a view of the shared cn.leancloud.im.v2 room.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

public class AVIMConversation {
    final cn.leancloud.im.v2.AVIMConversation conversation;

    AVIMConversation(cn.leancloud.im.v2.AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationId() {
        return conversation.getConversationId();
    }

    public void join(final AVIMConversationCallback callback) {
        conversation.join(new cn.leancloud.im.v2.callback.AVIMConversationCallback() {
            @Override
            public void done(cn.leancloud.im.v2.AVIMException e) {
                // Only the message is carried over here, while LeanCloud's own AVIMException also
                // carries an error code.
                callback.done(e == null ? null : new AVIMException(e.getMessage()));
            }
        });
    }

    public void quit(final AVIMConversationCallback callback) {
        conversation.quit(new cn.leancloud.im.v2.callback.AVIMConversationCallback() {
            @Override
            public void done(cn.leancloud.im.v2.AVIMException e) {
                callback.done(e == null ? null : new AVIMException(e.getMessage()));
            }
        });
    }
}
