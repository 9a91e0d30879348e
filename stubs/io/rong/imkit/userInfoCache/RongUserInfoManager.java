// Stand-in for the RongCloud IM kit (io.rong.imkit.userInfoCache.RongUserInfoManager): the user and group cache. A miss asks the
// app's provider (once at a time per id, since a provider may itself look in the cache) and caches the answer when the provider
// was set to be cached.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asking = new HashSet<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUsers;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroups;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUsers = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroups = cache;
    }

    public synchronized void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            if (users.containsKey(userId) || userInfoProvider == null || !asking.add("u:" + userId)) {
                return users.get(userId);
            }
        }
        try {
            // The provider is asked on the caller's thread and its answer is returned here. The
            // kit instead asks it in the background and returns the cached value, null on a miss.
            UserInfo info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUsers) {
                setUserInfo(info);
            }
            return info;
        } finally {
            synchronized (this) {
                asking.remove("u:" + userId);
            }
        }
    }

    public Group getGroupInfo(String groupId) {
        synchronized (this) {
            if (groups.containsKey(groupId) || groupInfoProvider == null || !asking.add("g:" + groupId)) {
                return groups.get(groupId);
            }
        }
        try {
            Group group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) {
                setGroupInfo(group);
            }
            return group;
        } finally {
            synchronized (this) {
                asking.remove("g:" + groupId);
            }
        }
    }
}
