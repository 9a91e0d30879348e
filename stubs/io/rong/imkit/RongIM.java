// Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM). The IM server can't be had: connecting with a non-empty token signs in
// the user the token names, and a sent message is kept in its conversation's history and handed to the receive listener (an
// in-process loopback). The kit's chat screens are the app's: startConversation opens the rong:// conversation link; the
// app's conversation list reads the kept conversations and hands row clicks to the behaviour listener.
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<String, List<Message>> history = new HashMap<>();
    private OnSendMessageListener sendMessageListener;
    private String currentUserId;

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * This does nothing in the stub, whereas the kit initialises its SDK with the app key here and
     * connect needs that to have run first.
     */
    public static void init(Application application) {
    }

    /**
     * This calls back synchronously and reports the token itself as the user id, whereas the kit
     * connects asynchronously and reports the id its server gives for the token.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        instance.currentUserId = token;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        callback.onSuccess(token);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /**
     * This is ignored in the stub, whereas the kit calls this listener on portrait and message
     * taps in its conversation screen.
     */
    public static void setConversationClickListener(ConversationClickListener listener) {
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, cache);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, cache);
    }

    /**
     * This setter and the four below are ignored in the stub, whereas the kit uses them for group
     * nicknames, @-mention member lists, new and unread message icons, and read receipts.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) {
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** Every loopback message comes from the signed-in user, so nothing is ever unread. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        // The observer is called once, right away, whereas the kit keeps it and calls it whenever
        // the unread total changes.
        observer.onCountChanged(0);
    }

    /** The add above keeps no observer, so there is none to remove. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    /**
     * This only forgets the user, so later sends fail with NOT_CONNECTED, whereas the kit also
     * disconnects from its server.
     */
    public void logout() {
        currentUserId = null;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * pushContent and pushData are ignored, and any callback fires before this returns, whereas
     * the kit reports the server's outcome later.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        message.setSenderUserId(currentUserId);
        keep(message);
        callback.onAttached(message);
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
        } else {
            message.setSentStatus(Message.SentStatus.SENT);
            callback.onSuccess(message);
        }
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, null);
        }
        if (currentUserId != null && receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus status,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(status);
        keep(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * This drops the conversation's whole history, whereas the kit removes the conversation from
     * the list but keeps its messages.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (history) {
            removed = history.remove(type.getName() + ":" + targetId) != null;
        }
        callback.onSuccess(removed);
    }

    /**
     * The last message of each conversation kept here (the kit's conversation list reads these).
     */
    public List<Message> getLatestMessages() {
        List<Message> latest = new ArrayList<>();
        synchronized (history) {
            for (List<Message> messages : history.values()) {
                latest.add(messages.get(messages.size() - 1));
            }
        }
        return latest;
    }

    /**
     * The messages kept for one conversation, oldest first (the kit's conversation screen lists these).
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        synchronized (history) {
            List<Message> messages = history.get(type.getName() + ":" + targetId);
            return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
        }
    }

    private void keep(Message message) {
        String key = message.getConversationType().getName() + ":" + message.getTargetId();
        synchronized (history) {
            List<Message> messages = history.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                history.put(key, messages);
            }
            messages.add(message);
        }
    }
}
