// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMConversation): an in-process loopback. A conversation id names
// one room shared by all clients; a message sent by a member is kept in the room's history and handed to the
// message handlers for every other member (the sender learns of it from its send callback). Callbacks come on the main
// thread (AVIMClient.onMainThread).
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMConversation {
    static final class RoomState {
        final Set<String> members = new LinkedHashSet<>();
        final List<AVIMMessage> history = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
        Date lastMessageAt;
        String creator;
    }

    /**
     * Rooms live only in this static map, shared by all clients in the process and gone when it
     * ends, unlike the SDK, which keeps conversations on the LeanCloud server.
     */
    private static final Map<String, RoomState> rooms = new HashMap<>();

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    static AVIMConversation of(AVIMClient client, String conversationId) {
        // Always an AVIMChatRoom here, whatever the conversation's kind, unlike the SDK, which
        // gives a chat room only for a transient conversation.
        return new AVIMChatRoom(client, conversationId);
    }

    private static synchronized RoomState room(String id) {
        RoomState state = rooms.get(id);
        if (state == null) {
            state = new RoomState();
            rooms.put(id, state);
        }
        return state;
    }

    void create(String creator, Collection<String> members) {
        RoomState state = room(conversationId);
        if (state.creator == null) {
            state.creator = creator;
        }
        state.members.addAll(members);
    }

    public String getCreator() {
        return room(conversationId).creator;
    }

    public int getUnreadMessagesCount() {
        Integer count = room(conversationId).unread.get(client.getClientId());
        return count == null ? 0 : count;
    }

    /** Marks the conversation read for this client. */
    public void read() {
        room(conversationId).unread.remove(client.getClientId());
        AVIMMessageManager.unreadChanged(this);
    }

    public AVIMClient getClient() {
        return client;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Date getLastMessageAt() {
        return room(conversationId).lastMessageAt;
    }

    public void join(AVIMConversationCallback callback) {
        if (conversationId == null || conversationId.isEmpty()) {
            AVIMClient.onMainThread(() -> callback.done(new AVIMException("conversation id is empty")));
            return;
        }
        room(conversationId).members.add(client.getClientId());
        AVIMClient.onMainThread(() -> callback.done(null));
        AVIMMessageManager.memberJoined(this, client.getClientId());
    }

    public void quit(AVIMConversationCallback callback) {
        boolean was = room(conversationId).members.remove(client.getClientId());
        AVIMClient.onMainThread(() -> callback.done(was ? null : new AVIMException("not a member")));
        if (was) {
            AVIMMessageManager.memberLeft(this, client.getClientId());
        }
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        RoomState state = room(conversationId);
        if (!state.members.contains(client.getClientId())) {
            AVIMClient.onMainThread(() -> callback.done(new AVIMException("not a member of " + conversationId)));
            return;
        }
        message.setFrom(client.getClientId());
        message.setConversationId(conversationId);
        message.setTimestamp(System.currentTimeMillis());
        state.history.add(message);
        state.lastMessageAt = new Date(message.getTimestamp());
        AVIMClient.onMainThread(() -> callback.done(null));
        // Other members get the message through direct calls on the sending thread, not through a
        // server as in the SDK.
        for (String member : new ArrayList<>(state.members)) {
            AVIMClient to = AVIMClient.getInstance(member);
            AVIMConversation conversation = new AVIMChatRoom(to, conversationId);
            if (!member.equals(client.getClientId())) {
                state.unread.put(member, conversation.getUnreadMessagesCount() + 1);
                AVIMMessageManager.unreadChanged(conversation);
                AVIMMessageManager.dispatch(message, conversation, to);
            }
        }
    }

    /** The latest messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> history = room(conversationId).history;
        List<AVIMMessage> latest = new ArrayList<>(history.subList(Math.max(0, history.size() - limit), history.size()));
        AVIMClient.onMainThread(() -> callback.done(latest, null));
    }
}
