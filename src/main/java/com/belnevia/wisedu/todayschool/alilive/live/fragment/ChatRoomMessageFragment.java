/*
 * Shows and sends the text messages of one LeanCloud conversation in a RecyclerView and toggles
 * the input bar from the server's chat-room status. Received messages come through a default
 * handler that is registered for the fragment's whole lifetime and filtered down to the current
 * conversation and client. Typed text arrives as an EventBus event, is sent to the conversation,
 * and is listed only after the send succeeds. History, received messages and sent messages all
 * funnel into addMessage, which appends to one list shared with the adapter. setConversation must
 * be called before messages are shown or sent.
 */
package com.belnevia.wisedu.todayschool.alilive.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.ixsalio.http.model.CheckChatRoomBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.kf5.sdk.system.utils.ToastUtil;
import com.netease.nim.chatroom.demo.education.view.LCIMInputBottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageHandler;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;
import rx.Subscriber;

/**
 * The chat of a live room: the text messages of its LeanCloud conversation, the history first and
 * then each message as it arrives, and the input bar that sends to it. While the live runs, the
 * input is open only when the teacher has not closed the chat.
 */
public class ChatRoomMessageFragment extends TFragment {
    /**
     * At most this many earlier messages are loaded when a conversation is set.
     */
    private static final int HISTORY_SIZE = 50;

    private RecyclerView rvMessage;
    private LCIMInputBottomBar inputBottomBar;
    /**
     * Backing list of the adapter, in arrival order; it is cleared only by setConversation.
     */
    private final List<AVIMTextMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Null until setConversation. While null, incoming messages are ignored and sends are refused.
     */
    private AVIMConversation conversation;

    private final AVIMMessageHandler messageHandler = new AVIMMessageHandler() {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conv, AVIMClient client) {
            // The other members' messages of this room, as this fragment's client hears them; the
            // user's own line is added when its sending succeeds.
            if (conversation != null && message instanceof AVIMTextMessage
                    && conv.getConversationId().equals(conversation.getConversationId())
                    && client == conversation.getClient()) {
                // The handler may be called off the main thread, so the list and adapter update is
                // posted to the fragment's handler.
                getHandler().post(() -> addMessage((AVIMTextMessage) message));
            }
        }
    };

    public static ChatRoomMessageFragment getInstance() {
        return new ChatRoomMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_message, container, false);
        rvMessage = view.findViewById(R.id.rv_chat_message);
        inputBottomBar = view.findViewById(R.id.chat_input_bar);
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMessage.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so events and messages are
        // delivered even while the view is destroyed. addMessage therefore checks rvMessage for
        // null.
        EventBus.getDefault().register(this);
        // A default handler hears messages of all conversations, which is why onMessage filters by
        // conversation id and client.
        AVIMMessageManager.registerDefaultMessageHandler(messageHandler);
    }

    @Override
    public void onDestroy() {
        AVIMMessageManager.unregisterMessageHandler(messageHandler);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setConversation(AVIMConversation conversation) {
        // Switching conversations drops the old list before the history of the new one arrives.
        this.conversation = conversation;
        messages.clear();
        adapter.notifyDataSetChanged();
        // On a query error nothing is added and the list stays empty. Messages of other types in
        // the history are skipped.
        conversation.queryMessages(HISTORY_SIZE, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> history, AVIMException e) {
                if (e == null) {
                    for (AVIMMessage message : history) {
                        if (message instanceof AVIMTextMessage) {
                            addMessage((AVIMTextMessage) message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks whether the teacher has closed the chat of the running live and opens or closes the
     * input to match. A failed request leaves the input as it is.
     */
    public void setLiveId(int liveId, int liveStatus) {
        RetrofitManage.getInstance().getChatRoomStatus(liveId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<CheckChatRoomBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CheckChatRoomBean bean) {
                        // Only a return code of 1 is acted on. A data value of 1 turns input focus
                        // off, and any other value turns it on.
                        if (inputBottomBar != null && bean.getReturnCode() == 1) {
                            inputBottomBar.setEdittextFocus(bean.getData() != 1);
                        }
                    }
                });
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the toast and the list update are safe
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMInputBottomBarTextEvent event) {
        if (conversation == null) {
            ToastUtil.showToast(getContext(), "未加入聊天室");
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(event.sendContent);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    ToastUtil.showToast(getContext(), "消息发送失败");
                } else {
                    // Echo of the user's own sent line; it is not delivered back through
                    // messageHandler.
                    addMessage(message);
                }
            }
        });
    }

    private void addMessage(AVIMTextMessage message) {
        messages.add(message);
        // Notifies only the new last row instead of rebinding the whole list, then scrolls so the
        // newest message is visible.
        adapter.notifyItemInserted(messages.size() - 1);
        if (rvMessage != null) {
            rvMessage.scrollToPosition(messages.size() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AVIMTextMessage message = messages.get(position);
            // the sender's name as the kit keeps it (the signed-in user's is kept at login); else the account id
            LCChatKitUser sender = LCIMProfileCache.getInstance().getCachedUser(message.getFrom());
            holder.tvName.setText(sender != null ? sender.getName() : message.getFrom());
            holder.tvContent.setText(message.getText());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvContent;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_chat_name);
                tvContent = itemView.findViewById(R.id.tv_chat_content);
            }
        }
    }
}
