// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMConversationCallback.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
