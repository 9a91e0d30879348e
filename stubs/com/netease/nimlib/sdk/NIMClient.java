// Stand-in for the NetEase IM (NIM) SDK: NIMClient, the service registry. The IM server can't be had: the services answer in
// process (see AuthService and ChatRoomService).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.nos.NosService;

public class NIMClient {
    private static final AuthService.Local auth = new AuthService.Local();
    private static final ChatRoomService chatRoom = new ChatRoomService.Local();
    private static final MsgServiceObserve.Local msgObserve = new MsgServiceObserve.Local();
    private static final MsgService msg = new MsgService.Local(msgObserve, auth);
    private static final NosService nos = new NosService.Local();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) auth;
        }
        if (clazz == ChatRoomService.class) {
            return (T) chatRoom;
        }
        if (clazz == MsgService.class) {
            return (T) msg;
        }
        if (clazz == NosService.class) {
            return (T) nos;
        }
        if (clazz == MsgServiceObserve.class) {
            return (T) msgObserve;
        }
        throw new IllegalArgumentException("no NIM service " + clazz.getName());
    }
}
