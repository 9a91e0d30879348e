// Stand-in for the NetEase IM (NIM) SDK: ChatRoomService. Local keeps the rooms this client is in.
package com.netease.nimlib.sdk.chatroom;

import java.util.HashSet;
import java.util.Set;

public interface ChatRoomService {
    void exitChatRoom(String roomId);

    final class Local implements ChatRoomService {
        private final Set<String> rooms = new HashSet<>();

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
        }
    }
}
