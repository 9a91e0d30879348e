// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): the users' names and avatars known so far, by user id.
package cn.leancloud.chatkit.cache;

import cn.leancloud.chatkit.LCChatKitUser;

import java.util.HashMap;
import java.util.Map;

public class LCIMProfileCache {
    private static final LCIMProfileCache instance = new LCIMProfileCache();

    private final Map<String, LCChatKitUser> users = new HashMap<>();

    public static LCIMProfileCache getInstance() {
        return instance;
    }

    public synchronized void cacheUser(LCChatKitUser user) {
        users.put(user.getUserId(), user);
    }

    public synchronized LCChatKitUser getCachedUser(String userId) {
        return users.get(userId);
    }
}
