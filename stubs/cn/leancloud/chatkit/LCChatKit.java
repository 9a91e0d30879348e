// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): LCChatKit, the holder of the signed-in IM client.
package cn.leancloud.chatkit;

import android.content.Context;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageHandler;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import org.greenrobot.eventbus.EventBus;

public class LCChatKit {
    private static final LCChatKit instance = new LCChatKit();

    private String currentUserId;
    private final AVIMMessageHandler messageHandler = new AVIMMessageHandler() {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            EventBus.getDefault().post(new LCIMIMTypeMessageEvent());
        }
    };
    private LCChatProfileProvider profileProvider;

    public static LCChatKit getInstance() {
        return instance;
    }

    /** There is no LeanCloud server here to sign in to with the app's id and key: the kit only keeps its state. */
    public void init(Context context, String appId, String appKey) {
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public void open(String userId, AVIMClientCallback callback) {
        if (userId == null || userId.isEmpty()) {
            callback.done(null, new AVIMException("userId is empty"));
            return;
        }
        currentUserId = userId;
        AVIMMessageManager.registerDefaultMessageHandler(messageHandler);
        callback.done(AVIMClient.getInstance(userId), null);
    }

    /** The tag names the device kind for the server's single sign-on; one loopback client per id here. */
    public void open(String userId, String tag, AVIMClientCallback callback) {
        open(userId, callback);
    }

    /** The signed-in client, null before open. */
    public AVIMClient getClient() {
        return currentUserId == null ? null : AVIMClient.getInstance(currentUserId);
    }
}
