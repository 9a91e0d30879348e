// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.callback.AVIMConversationCallback).
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
