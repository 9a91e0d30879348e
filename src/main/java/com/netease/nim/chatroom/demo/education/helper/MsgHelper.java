package com.netease.nim.chatroom.demo.education.helper;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Room commands sent to one account as NIM custom notifications.
 */
public class MsgHelper {

    public static MsgHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends {"command": command, "userId": fromId} to toAccount (command 14: a question was asked).
     */
    public void sendP2PCustomNotification2(int command, String toAccount, String fromId) {
        JsonObject content = new JsonObject();
        content.addProperty("command", command);
        content.addProperty("userId", fromId);
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(toAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    static class InstanceHolder {
        final static MsgHelper instance = new MsgHelper();
    }
}
