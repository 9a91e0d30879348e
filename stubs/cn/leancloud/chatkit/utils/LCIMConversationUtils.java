// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): the title of a conversation: its creator's cached name, else its id,
// handed on the main thread as the kit does.
package cn.leancloud.chatkit.utils;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;

public class LCIMConversationUtils {
    public static void getConversationName(AVIMConversation conversation, AVCallback<String> callback) {
        if (conversation == null) {
            callback.done(null, new AVException("conversation is null"));
            return;
        }
        LCChatKitUser creator = conversation.getCreator() == null ? null
                : LCIMProfileCache.getInstance().getCachedUser(conversation.getCreator());
        String name = creator != null ? creator.getName() : conversation.getConversationId();
        AVIMClient.onMainThread(() -> callback.done(name, null));
    }
}
