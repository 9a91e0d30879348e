// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMClient). The IM server can't be had: every client lives in
// this process, and conversations are shared by id between clients (see AVIMConversation). As the SDK does, it hands its
// callbacks on the main thread.
package cn.leancloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();

    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public static AVIMClient getInstance(String clientId, String tag) {
        return getInstance(clientId);
    }

    public static void setClientEventHandler(AVIMClientEventHandler handler) {
    }

    /** Runs a callback on the main thread: at once when called there, else posted to it. */
    public static void onMainThread(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    public void open(AVIMClientCallback callback) {
        onMainThread(() -> callback.done(this, null));
    }

    public void close(AVIMClientCallback callback) {
        onMainThread(() -> callback.done(this, null));
    }

    /** A unique conversation is named by its sorted member ids, so the same members get the same conversation back. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes, boolean isTransient,
                                   boolean isUnique, AVIMConversationCreatedCallback callback) {
        TreeSet<String> all = new TreeSet<>(members);
        all.add(clientId);
        String id = isUnique ? "unique:" + String.join(",", all) : UUID.randomUUID().toString();
        AVIMConversation conversation = new AVIMConversation(this, id);
        conversation.create(clientId, all);
        onMainThread(() -> callback.done(conversation, null));
    }

    public String getClientId() {
        return clientId;
    }

    public AVIMConversation getConversation(String conversationId) {
        return AVIMConversation.of(this, conversationId);
    }

    /** type 2 is a chat room. */
    public AVIMConversation getConversation(String conversationId, int type) {
        return AVIMConversation.of(this, conversationId);
    }
}
