// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.handler.MzPushMessage): a notification with the sender's own payload.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String selfDefineContentString;

    public MzPushMessage(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
