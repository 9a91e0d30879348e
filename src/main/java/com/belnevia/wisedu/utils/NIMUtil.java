/*
 * Logs in to the NIM service with an account and token and reports the outcome through a
 * caller-supplied listener. It also offers logout and a pass-through that opens the chat room
 * screen. Login is asynchronous: the request is sent, and the result arrives later in one of three
 * callback methods. Only the success path records the account in NimCache before notifying the
 * listener.
 */
package com.belnevia.wisedu.utils;

import android.content.Context;

import com.netease.nim.chatroom.demo.NimCache;
import com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.belnevia.wisedu.plus.utils.LogUtils;

public class NIMUtil {

    /**
     * The listener must be non-null; it hears success, or a failure for a code or an exception.
     */
    public static void login(String account, String token, final OnNimLoginListener onNimLoginListener) {
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtils.e("TAG", "网易云信登陆成功");
                // The account is cached before the listener runs, so code reacting to success can
                // already read it.
                NimCache.setAccount(account);
                onNimLoginListener.onNimLoginSucess();
            }

            @Override
            public void onFailed(int code) {
                // The numeric error code is only logged; the listener receives no code.
                onNimLoginListener.onNinLoginFailed();
                LogUtils.e("TAG", "网易云信登陆失败，错误码：" + code);
            }

            // An exception result is logged and reported to the listener as a failure.
            @Override
            public void onException(Throwable throwable) {
                LogUtils.e("TAG", "网易云信登陆异常：" + throwable);
                onNimLoginListener.onNinLoginFailed();
            }
        };
        // The callback is attached to the returned request, so results arrive after this method
        // has already returned.
        NIMClient.getService(AuthService.class)
                  .login(loginInfo)
                  .setCallback(callback);

    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public interface OnNimLoginListener {
         void onNimLoginSucess();
         void onNinLoginFailed();
    }

    public static void enterRoom(Context context, String roomId, String roomName, String creator, int liveStatus, String courseId, String userId, String stuId, String status) {
        // Forwards every argument unchanged to ChatRoomActivity.start, inserting a fixed false as
        // its fifth argument.
        ChatRoomActivity.start(context, roomId, roomName, creator, false, liveStatus, courseId, userId, stuId, status);
    }
}
