// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMClient, over the same in-process rooms as cn.leancloud.im.v2.
package com.avos.avoscloud.im.v2;

public class AVIMClient {
    final cn.leancloud.im.v2.AVIMClient client;

    private AVIMClient(cn.leancloud.im.v2.AVIMClient client) {
        this.client = client;
    }

    public static AVIMClient getInstance(String clientId) {
        return new AVIMClient(cn.leancloud.im.v2.AVIMClient.getInstance(clientId));
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery(this);
    }
}
