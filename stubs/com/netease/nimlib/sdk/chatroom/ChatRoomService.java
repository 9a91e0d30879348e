// Stand-in for the NetEase IM (NIM) SDK: ChatRoomService. The education room chats over LeanCloud; NIM's own chat
// room is only left (Local: nothing to leave, as no NIM room is entered in this process).
package com.netease.nimlib.sdk.chatroom;

public interface ChatRoomService {
    void exitChatRoom(String roomId);

    final class Local implements ChatRoomService {
        @Override
        public void exitChatRoom(String roomId) {
        }
    }
}
