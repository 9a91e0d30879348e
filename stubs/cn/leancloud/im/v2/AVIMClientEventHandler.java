// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMClientEventHandler): connection events of a client.
package cn.leancloud.im.v2;

public abstract class AVIMClientEventHandler {
    public abstract void onClientOffline(AVIMClient client, int code);

    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);
}
