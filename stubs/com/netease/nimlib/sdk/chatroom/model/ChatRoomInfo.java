// Stand-in for the NetEase IM (NIM) SDK: ChatRoomInfo, a chat room's description.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private String roomId;
    private String name;
    private String creator;

    public String getRoomId() { return roomId; }
    public String getName() { return name; }
    public String getCreator() { return creator; }
}
