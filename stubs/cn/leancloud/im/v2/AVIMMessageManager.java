// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMMessageManager): the handlers messages and conversation events are delivered to.
package cn.leancloud.im.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVIMMessageManager {
    private static final List<AVIMMessageHandler> handlers = new ArrayList<>();
    private static AVIMConversationEventHandler conversationEventHandler;

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    static void unreadChanged(AVIMConversation conversation) {
        if (conversationEventHandler != null) {
            conversationEventHandler.onUnreadMessagesCountUpdated(conversation.getClient(), conversation);
        }
    }

    static void memberJoined(AVIMConversation conversation, String member) {
        if (conversationEventHandler != null) {
            conversationEventHandler.onMemberJoined(conversation.getClient(), conversation, Collections.singletonList(member), member);
        }
    }

    static void memberLeft(AVIMConversation conversation, String member) {
        if (conversationEventHandler != null) {
            conversationEventHandler.onMemberLeft(conversation.getClient(), conversation, Collections.singletonList(member), member);
        }
    }

    /**
     * Keeps every distinct handler registered, unlike the SDK, where registering a default handler
     * replaces the one before.
     */
    public static synchronized void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterMessageHandler(AVIMMessageHandler handler) {
        handlers.remove(handler);
    }

    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<AVIMMessageHandler> copy;
        synchronized (AVIMMessageManager.class) {
            copy = new ArrayList<>(handlers);
        }
        for (AVIMMessageHandler handler : copy) {
            handler.onMessage(message, conversation, client);
        }
    }
}
