package com.netease.nim.chatroom.demo.education.helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.chatroom.demo.NimCache;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

/**
 * Room commands sent as NIM custom notifications, to one account or to the whole room.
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

    /**
     * Sends {"command", "room_id", "userId": own account, "uids": accounts} to toAccount.
     */
    public void sendP2PCustomNotification(String roomId, int command, String toAccount, List<String> accounts) {
        JsonObject content = new JsonObject();
        content.addProperty("command", command);
        content.addProperty("room_id", roomId);
        content.addProperty("userId", NimCache.getAccount());
        if (accounts != null) {
            JsonArray uids = new JsonArray();
            for (String account : accounts) {
                uids.add(account);
            }
            content.add("uids", uids);
        }
        send(toAccount, SessionTypeEnum.P2P, content);
    }

    /**
     * Sends {"command", "userId": fromId, "id"} to toAccount: the answer to a call invitation
     * (2 audio, 8 video) with the hand-raise or call id it answers.
     */
    public void sendP2PCustomNotification(int command, String toAccount, String fromId, String id) {
        JsonObject content = new JsonObject();
        content.addProperty("command", command);
        content.addProperty("userId", fromId);
        content.addProperty("id", id);
        send(toAccount, SessionTypeEnum.P2P, content);
    }

    /**
     * Sends the command to the whole room, with the accounts that may speak there as far as
     * this client knows (ChatRoomMemberCache).
     */
    public void sendCustomMsg(String roomId, MeetingOptCommand command) {
        JsonObject content = new JsonObject();
        content.addProperty("command", command.getValue());
        content.addProperty("room_id", roomId);
        content.addProperty("userId", NimCache.getAccount());
        List<String> accounts = ChatRoomMemberCache.getInstance().getPermissionMems(roomId);
        JsonArray uids = new JsonArray();
        if (accounts != null) {
            for (String account : accounts) {
                uids.add(account);
            }
        }
        content.add("uids", uids);
        send(roomId, SessionTypeEnum.ChatRoom, content);
    }

    private void send(String sessionId, SessionTypeEnum type, JsonObject content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(type);
        notification.setContent(content.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    static class InstanceHolder {
        final static MsgHelper instance = new MsgHelper();
    }
}
