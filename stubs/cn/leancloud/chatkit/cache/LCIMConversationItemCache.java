// Stand-in for LeanCloud ChatKit's LCIMConversationItemCache (the app-modified cn.leancloud.chatkit): the ids of the
// conversations the user has opened, the latest first.
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache instance = new LCIMConversationItemCache();

    private final LinkedList<String> conversationIds = new LinkedList<>();

    public static LCIMConversationItemCache getInstance() {
        return instance;
    }

    public synchronized void insertConversation(String conversationId) {
        conversationIds.remove(conversationId);
        conversationIds.addFirst(conversationId);
    }

    public synchronized List<String> getSortedConversationList() {
        return new ArrayList<>(conversationIds);
    }
}
