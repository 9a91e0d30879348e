// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMConversationsQuery. The server's chat rooms can't be listed here: a query by
// objectId finds the chat room of that id, as the room ids the app gets come from its backend.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversationsQuery {
    private final AVIMClient client;
    private String objectId;

    AVIMConversationsQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        if ("objectId".equals(key)) {
            objectId = value == null ? null : value.toString();
        }
        return this;
    }

    public void findInBackground(AVIMConversationQueryCallback callback) {
        List<AVIMConversation> result = new ArrayList<>();
        if (objectId == null || objectId.isEmpty()) {
            callback.done(result, new AVIMException("no conversation matches"));
            return;
        }
        result.add(new AVIMChatRoom(client.client.getConversation(objectId, 2)));
        callback.done(result, null);
    }
}
