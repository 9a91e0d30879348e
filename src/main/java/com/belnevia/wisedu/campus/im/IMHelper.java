/*
 * Static helpers around the RongCloud IM client. They open a private chat, send invitation and
 * group-notice text messages, and signal that the unread count changed through a local broadcast.
 * They also read a per-user notification switch and rebuild app-message conversations that are
 * missing from the list. The class keeps no state of its own; the only shared value it writes is
 * Constants.BOOLEAN.notice.
 */
package com.belnevia.wisedu.campus.im;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.InviteMsg;
import com.belnevia.wisedu.plus.model.MsgNoticeState;
import com.belnevia.wisedu.plus.model.RongCustomConversation;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.ixsalio.http.constants.Constants;
import com.module.basis.util.ui.UIUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMHelper {

    /**
     * 是否开通了匿名聊天功能的服务状态.
     */
    public interface OnGetIsAnonymousChatting {
        /**
         * 是否匿名聊天
         *
         * @param isOpen 是否开通了匿名聊天服务
         */
        void isAnonymousChatting(boolean isOpen);
    }

    public static void ignoreBatteryOpt(Activity activity) {
    }

    /**
     * A LocalBroadcastManager broadcast reaches only receivers registered in this process for
     * exactly this action string.
     */
    public static void refreshGlobalUnReadMsg() {

        LocalBroadcastManager.getInstance(UIUtils.getContext())
                .sendBroadcast(
                        new Intent("com.belnevia.wised.unread.message.size.changed"));
    }

    /**
     * 打开与 userId 的单聊，title 为空时会话页自己取名字
     */
    public static void openP2pChattingPage(String userId, String title) {
        RongIM.getInstance().startConversation(UIUtils.getContext(), Conversation.ConversationType.PRIVATE, userId, title);
    }

    /**
     * 按与 userId 的关注关系取对应的消息通知开关（关注的人 / 陌生人），存入 Constants.BOOLEAN.notice
     */
    public static void checkMsgNoticeState(String userId) {
        BasePresenter.mBaseServiceHelper.makeRequest(BasePresenter.mBaseUserApi.getMsgNoticeState(userId), new BaseObserver<MsgNoticeState>() {
            @Override
            public void onNextDo(MsgNoticeState state) {
                // The focus-message flag applies when the relation is F01 or F11, and the stranger
                // flag applies otherwise. Only the value 1 turns notice on. For example, F11 with
                // focusMsg 1 gives true, while a stranger with strangerMsg 0 gives false.
                boolean focus = MsgNoticeState.F01_FOCUS.equals(state.getFocusState()) || MsgNoticeState.F11_EACH_FOCUS.equals(state.getFocusState());
                Constants.BOOLEAN.notice = (focus ? state.getFocusMsg() : state.getStrangerMsg()) == 1;
            }
        });
    }

    /**
     * 单聊发送入群邀请
     */
    public static void sendInviteMsgP2p(String userId, InviteMsg inviteMsg, IRongCallback.ISendMessageCallback callback) {
        // The invitation goes out as a plain text message of inviteMsg.content, and
        // inviteMsg.title is passed as the push content.
        Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(inviteMsg.content));
        RongIM.getInstance().sendMessage(message, inviteMsg.title, null, callback);
    }

    /**
     * 在群聊里发出新群公告
     */
    public static void sendTribeNotice(String tribeId, TribeNotice notice) {
        // Title and content are joined by a newline into one text message. Every callback method
        // is empty, so the caller never learns whether sending succeeded.
        Message message = Message.obtain(tribeId, Conversation.ConversationType.GROUP,
                TextMessage.obtain(notice.getTitle() + "\n" + notice.getContent()));
        RongIM.getInstance().sendMessage(message, notice.getTitle(), null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 用 sp 中存的应用消息，恢复会话列表里没有的应用会话（最新一条，不计未读）
     */
    public static void restoreAppMsgConversation() {
        // LinkedHashMap keyed by app id: a later message for the same app overwrites an earlier
        // one, so each app keeps the last one loadAll returns, while iteration follows the order
        // in which each app first appeared.
        Map<String, AppMessage> latest = new LinkedHashMap<>();
        for (AppMessage message : AppMessageManager.getInstance().loadAll()) {
            latest.put(message.getAppId(), message);
        }
        List<RongCustomConversation> conversationList = CustomConversationHelper.getCustomConversationList();
        for (AppMessage message : latest.values()) {
            // The check uses contains with a conversation built from the app id alone, so the
            // match depends on how RongCustomConversation defines equality. A missing send time
            // becomes 0, and the final 0 is the unread count.
            if (!conversationList.contains(new RongCustomConversation(message.getAppId()))) {
                CustomConversationHelper.updateOrCreateCustomViewConversation(message.getAppId(),
                        message.getSubjectThenTypeWithContent(), message.getSendTime() == null ? 0 : message.getSendTime(), 0);
            }
        }
    }
}
