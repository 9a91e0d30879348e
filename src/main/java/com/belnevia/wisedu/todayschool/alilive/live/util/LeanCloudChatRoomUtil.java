/*
 * Joins a LeanCloud conversation and reports the result through EnterRoomListener. The
 * conversation is kept in a static field so that quitLcRoom can later leave whatever was joined
 * last. quitLcRoom has nothing to quit until enterLCChatRoom has run.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import android.text.TextUtils;

import cn.leancloud.im.v2.AVIMChatRoom;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;

public class LeanCloudChatRoomUtil {

    private static AVIMConversation conv;
    private static AVIMChatRoom avimChatRoom;
    public static void enterLCChatRoom(String userId, String conversationId, EnterRoomListener enterRoomListener) {

        // This replaces any earlier conversation without quitting it, so only the latest one is
        // reachable from quitLcRoom.
        conv = AVIMClient.getInstance(userId).getConversation(conversationId);
        //加入聊天室
        conv.join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    enterRoomListener.success();
                } else {
                    e.printStackTrace();
                    // A null or empty exception message is passed to the listener as "".
                    enterRoomListener.failed(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
                }
            }
        });

    }
    /*退出聊天室*/
    public static void quitLcRoom() {
        if (conv!=null){
            conv.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // conv is cleared whether or not the quit failed.
                    conv=null;
                }
            });
        }
        if (avimChatRoom!=null){
            avimChatRoom.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // Unlike conv, avimChatRoom is cleared only on success, so a failed quit
                    // leaves it set for a later call.
                    if (e==null){
                        avimChatRoom=null;
                    }
                }
            });
        }
    }

    /**
     * enterLCChatRoom calls success or failed once per join result.
     */
    public interface EnterRoomListener{
        void success();
        void failed(String error);
        void RoomIdIsNull();
    }
}
