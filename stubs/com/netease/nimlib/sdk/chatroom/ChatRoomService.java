// Stand-in for the NetEase IM (NIM) SDK: ChatRoomService. The education room chats over LeanCloud; NIM's own chat
// room is only left and asked about (Local: nothing to leave, and no room info to give (404), as no NIM room is
// entered in this process).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

public interface ChatRoomService {
    void exitChatRoom(String roomId);

    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    final class Local implements ChatRoomService {
        @Override
        public void exitChatRoom(String roomId) {
        }

        @Override
        public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
            return new InvocationFuture<ChatRoomInfo>() {
                @Override
                public void setCallback(RequestCallback<ChatRoomInfo> callback) {
                    callback.onFailed(404);
                }
            };
        }
    }
}
