/*
 * Joins a LeanCloud IM chat room found by its object id and keeps it so it can be left later.
 * enterLCChatRoom queries conversations for the given client id in the background, joins the first
 * result if it is a chat room, and reports through EnterRoomListener. quitLcRoom quits the room
 * held in the static field. Results arrive on SDK callbacks, so quitLcRoom has nothing to quit
 * until a lookup has returned a chat room.
 */
package com.netease.nim.chatroom.demo.education.util;

import com.avos.avoscloud.im.v2.AVIMChatRoom;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.netease.nim.chatroom.demo.base.util.StringUtil;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;

import java.util.List;

public class LeanCloudChatRoomUtil {
    /**
     * Shared by both methods. It is set as soon as the query returns a chat room, before the join
     * finishes, and cleared only after a successful quit.
     */
    private static AVIMChatRoom avimChatRoom;

    public static void enterLCChatRoom(String CurrentId,  String lcRoomId, EnterRoomListener enterRoomListener) {
        AVIMClient client = AVIMClient.getInstance(CurrentId);
        AVIMConversationsQuery query = client.getConversationsQuery();
        // An empty id reports RoomIdIsNull, and no query is sent.
        if (StringUtil.isEmpty(lcRoomId)) {
            enterRoomListener.RoomIdIsNull();
        } else {
            query.whereEqualTo("objectId", lcRoomId);
            query.findInBackground(new AVIMConversationQueryCallback() {
                @Override
                public void done(List<AVIMConversation> conversations, AVIMException e) {
                    if (conversations == null) {
                        enterRoomListener.failed(e.getMessage());
                    } else if (conversations.size() == 0) {
                        // An empty result list reports failed with the SDK error message, or with
                        // null when no error was given.
                        enterRoomListener.failed(e == null ? null : e.getMessage());
                    } else if (conversations.get(0) instanceof AVIMChatRoom) {
                        avimChatRoom = (AVIMChatRoom) conversations.get(0);
                        AVIMChatRoom room = (AVIMChatRoom) conversations.get(0);
                        room.join(new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                                if (e == null) {
                                    enterRoomListener.success();
                                    LogUtil.e("TAG", "加入聊天室成功");
                                } else {
                                    e.printStackTrace();
                                    // failed receives the join error message, and the static room
                                    // stays set even though the join failed.
                                    enterRoomListener.failed(e.getMessage());
                                    LogUtil.e("TAG", "加入聊天室失敗：" + e.toString());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no room is held. After a failed quit the field still holds the room, so a
     * later call tries again.
     */
    public static void quitLcRoom() {
        if (avimChatRoom != null) {
            avimChatRoom.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        LogUtil.e("tag", "退出LC聊天室成功");
                        avimChatRoom = null;
                    }
                }
            });
        }
    }

    public interface EnterRoomListener {
        void RoomIdIsNull();

        void failed(String msg);

        void success();
    }
}
