// Stand-in for LeanCloud ChatKit's LCChatProfileProvider (the app-modified cn.leancloud.chatkit): where chat screens get users' names and avatars.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIds, LCChatProfilesCallBack callBack);

    List<LCChatKitUser> getAllUsers();
}
