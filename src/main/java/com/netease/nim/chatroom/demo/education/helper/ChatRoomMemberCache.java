/*
 * Holds several maps keyed by room id, one whiteboard flag shared by all rooms, and two observer
 * lists. registerMeetingControlObserver turns the SDK's custom-notification subscription on while
 * at least one meeting observer is registered, and off when the last one leaves. Each notification
 * goes to onCommand, which parses its JSON content, drops commands from this account, and maps the
 * numeric command through MeetingOptCommand to one callback on each observer. clearRoomCache
 * resets one room's entries and the shared whiteboard flag.
 */
package com.netease.nim.chatroom.demo.education.helper;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.chatroom.demo.NimCache;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per room: who may speak, whose hand is up, which small video slot shows whom, and whether the
 * whiteboard is open to us. It also turns the room commands that reach this account (see
 * MeetingOptCommand and MsgHelper) into MeetingControlObserver calls.
 */
public class ChatRoomMemberCache {

    public interface MeetingControlObserver {
        void onAccept(String roomID);

        void onReject(String roomID);

        void onPermissionResponse(String roomId, List<String> accounts);

        void onSendMyPermission(String roomID, String toAccount);

        void onSaveMemberPermission(String roomID, List<String> accounts);

        void onCallTheRoll(String id);

        void onFinishCallTheRoll();

        void onReciveQuestion();

        void onFinishQuestion();

        void onHandsUp(String roomID, String account, String name);

        void onHandsDown(String roomID, String account);

        void onStatusNotify(String roomID, List<String> accounts);

        void onIdentityRepeat();

        void onVideoConnection(String account, String name);

        void onVideoClose(String account);

        void onCancelHandsUp();

        void onCanHandsUp();

        void onRefreshAskQuestion();

        void onLiveCanRunOnBackground(boolean canRunOnBackground);
    }

    public interface RoomMemberChangedObserver {
        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);
    }

    /**
     * Accounts allowed to speak, per room, in the order they were added; savePermissionMemberbyId
     * keeps out duplicates.
     */
    private final Map<String, List<String>> permissionMems = new HashMap<>();
    /**
     * Other members with their hand up, per room; it is a set, so a repeated hands-up for the same
     * account counts once.
     */
    private final Map<String, Set<String>> handsUpMems = new HashMap<>();
    /**
     * This account's own hand state per room; a room with no entry reads as down.
     */
    private final Map<String, Boolean> myHandsUp = new HashMap<>();
    /**
     * Per room, which account each small video slot shows, keyed by slot index; saveImageMap
     * stores the caller's map itself.
     */
    private final Map<String, Map<Integer, String>> imageMaps = new HashMap<>();
    private final List<MeetingControlObserver> meetingControlObservers = new ArrayList<>();
    private final List<RoomMemberChangedObserver> roomMemberChangedObservers = new ArrayList<>();
    /**
     * A single flag, not one per room: clearRoomCache for any room resets it.
     */
    private boolean rtsOpen;

    /**
     * One shared listener, so that subscribing and unsubscribing hand the SDK the same instance.
     */
    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onCommand(notification);
        }
    };

    public static ChatRoomMemberCache getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isRTSOpen() {
        return rtsOpen;
    }

    public void setRTSOpen(boolean rtsOpen) {
        this.rtsOpen = rtsOpen;
    }

    /**
     * Returns the cache's own list, so a caller's changes alter the cache; a room never saved
     * gives null.
     */
    public List<String> getPermissionMems(String roomId) {
        return permissionMems.get(roomId);
    }

    /**
     * Creates the room's list on first use; an account already present is not added again.
     */
    public void savePermissionMemberbyId(String roomId, String account) {
        List<String> list = permissionMems.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            permissionMems.put(roomId, list);
        }
        if (!list.contains(account)) {
            list.add(account);
        }
    }

    public void removePermissionMem(String roomId, String account) {
        List<String> list = permissionMems.get(roomId);
        if (list != null) {
            // An unknown room or an account not in the list leaves the cache unchanged.
            list.remove(account);
        }
    }

    public boolean hasPermission(String roomId, String account) {
        List<String> list = permissionMems.get(roomId);
        return list != null && list.contains(account);
    }

    public void saveMemberHandsUpDown(String roomId, String account, boolean handsUp) {
        Set<String> set = handsUpMems.get(roomId);
        if (set == null) {
            set = new HashSet<>();
            handsUpMems.put(roomId, set);
        }
        if (handsUp) {
            set.add(account);
        } else {
            set.remove(account);
        }
    }

    public void saveMyHandsUpDown(String roomId, boolean handsUp) {
        myHandsUp.put(roomId, handsUp);
    }

    public boolean isMyHandsUp(String roomId) {
        Boolean handsUp = myHandsUp.get(roomId);
        // Checking for null first means a missing entry gives false instead of a
        // NullPointerException on unboxing.
        return handsUp != null && handsUp;
    }

    public Map<Integer, String> getImageMap(String roomId) {
        return imageMaps.get(roomId);
    }

    public void saveImageMap(String roomId, Map<Integer, String> imageMap) {
        imageMaps.put(roomId, imageMap);
    }

    public void clearRoomCache(String roomId) {
        permissionMems.remove(roomId);
        handsUpMems.remove(roomId);
        myHandsUp.remove(roomId);
        imageMaps.remove(roomId);
        // rtsOpen is cleared as well, although it is shared by all rooms.
        rtsOpen = false;
    }

    public void registerMeetingControlObserver(MeetingControlObserver observer, boolean register) {
        if (register) {
            if (!meetingControlObservers.contains(observer)) {
                meetingControlObservers.add(observer);
            }
        } else {
            meetingControlObservers.remove(observer);
        }
        // Runs after every register or unregister, so the subscription follows the list: on once
        // it has an observer, off once it is empty. Registering the same observer twice adds it
        // only once.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, !meetingControlObservers.isEmpty());
    }

    /**
     * The same add-once and remove rules as the meeting list, but this list does not change any
     * SDK subscription.
     */
    public void registerRoomMemberChangedObserver(RoomMemberChangedObserver observer, boolean register) {
        if (register) {
            if (!roomMemberChangedObservers.contains(observer)) {
                roomMemberChangedObservers.add(observer);
            }
        } else {
            roomMemberChangedObservers.remove(observer);
        }
    }

    /**
     * A P2P command reaches only this account; it counts when another account sent it, as does a
     * room command.
     */
    private void onCommand(CustomNotification notification) {
        JsonObject json;
        try {
            // Content that does not parse as a JSON object makes the parser throw, and the
            // notification is then ignored.
            json = JsonParser.parseString(notification.getContent()).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String me = NimCache.getAccount();
        String from = string(json, "userId");
        // For a P2P notification the SDK's sender account decides whether it is our own; for any
        // other session type the sender is read from the "userId" field of the content instead.
        if (notification.getSessionType() == SessionTypeEnum.P2P) {
            if (TextUtils.equals(notification.getFromAccount(), me)) {
                return;
            }
        } else if (TextUtils.equals(from, me)) {
            return;
        }
        // A JSON object without a "command" field is ignored before anything else is read.
        if (!json.has("command")) {
            return;
        }
        // Example: {"command": n, "room_id": "r1", "userId": "u2", "uids": ["a", "b"]} from
        // another account gives roomId "r1", from "u2" and accounts ["a", "b"].
        String roomId = string(json, "room_id");
        // A missing or non-array "uids" gives an empty list, never null, so the callbacks that
        // take a list can iterate it.
        List<String> accounts = accounts(json);
        // Iterates a copy, so an observer may register or unregister during its callback without a
        // ConcurrentModificationException on this loop.
        for (MeetingControlObserver observer : new ArrayList<>(meetingControlObservers)) {
            switch (MeetingOptCommand.statusOfValue(json.get("command").getAsInt())) {
                case SPEAK_ACCEPT:
                    observer.onAccept(roomId);
                    break;
                case SPEAK_REJECT:
                    observer.onReject(roomId);
                    break;
                case STATUS_RESPONSE:
                    observer.onPermissionResponse(roomId, accounts);
                    break;
                case GET_STATUS:
                    // The requester's account, from "userId", is passed as the account to answer.
                    observer.onSendMyPermission(roomId, from);
                    break;
                case ALL_STATUS:
                    observer.onStatusNotify(roomId, accounts);
                    break;
                case PERMISSION_LIST:
                    observer.onSaveMemberPermission(roomId, accounts);
                    break;
                case CALL_THE_ROLL:
                    observer.onCallTheRoll(string(json, "id"));
                    break;
                case FINISH_CALL_THE_ROLL:
                    observer.onFinishCallTheRoll();
                    break;
                case QUESTION:
                    observer.onReciveQuestion();
                    break;
                case FINISH_QUESTION:
                    observer.onFinishQuestion();
                    break;
                case HANDS_UP:
                    // The account raising or lowering a hand is the sender from "userId", not a
                    // field of its own.
                    observer.onHandsUp(roomId, from, string(json, "name"));
                    break;
                case HANDS_DOWN:
                    observer.onHandsDown(roomId, from);
                    break;
                case IDENTITY_REPEAT:
                    observer.onIdentityRepeat();
                    break;
                case VIDEO_CONNECTION:
                    observer.onVideoConnection(from, string(json, "name"));
                    break;
                case VIDEO_CLOSE:
                    observer.onVideoClose(from);
                    break;
                case FORBID_HANDS_UP:
                    observer.onCancelHandsUp();
                    break;
                case ALLOW_HANDS_UP:
                    observer.onCanHandsUp();
                    break;
                case REFRESH_ASK_QUESTION:
                    observer.onRefreshAskQuestion();
                    break;
                case RUN_ON_BACKGROUND:
                    // A missing "enable" field counts as false.
                    observer.onLiveCanRunOnBackground(json.has("enable") && json.get("enable").getAsBoolean());
                    break;
                // A command value that maps to a case not listed here is ignored.
                default:
                    break;
            }
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // Null for an absent key or a JSON null; other values go through getAsString, so a number
        // 12 gives "12".
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static List<String> accounts(JsonObject json) {
        List<String> accounts = new ArrayList<>();
        JsonElement element = json.get("uids");
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement uid : array) {
                // Each element is read as a string, so a numeric uid 7 becomes "7".
                accounts.add(uid.getAsString());
            }
        }
        return accounts;
    }

    static class InstanceHolder {
        final static ChatRoomMemberCache instance = new ChatRoomMemberCache();
    }
}
