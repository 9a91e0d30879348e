// Stand-in for LeanCloud ChatKit's LCChatProfilesCallBack (the app-modified cn.leancloud.chatkit): the answer of a profile fetch.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
