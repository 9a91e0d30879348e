// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMClient). The IM server can't be had: every client lives in
// this process, and conversations are shared by id between clients (see AVIMConversation).
package cn.leancloud.im.v2;

import java.util.HashMap;
import java.util.Map;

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
