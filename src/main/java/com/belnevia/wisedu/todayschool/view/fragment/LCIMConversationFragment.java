/*
 * Shows one chat conversation as a scrolling message list with a text input bar. The host passes a
 * conversation to setConversation, which clears the list and fills it with the most recent page of
 * history. Messages from other members then arrive through a default message handler that is
 * registered only while the view exists. A sent message is appended once the send succeeds. The
 * shared messages list backs the adapter, and each change to it is followed by an adapter
 * notification and a scroll to the last row. The view must already be created before
 * setConversation or the notification-visibility setter is called, because both use the adapter or
 * views.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageHandler;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.view.activity.GroupNotificationWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话页的聊天部分：消息列表与底部输入栏（群通知入口、输入框、发送）。
 * 由 LCIMConversationActivity 通过 setConversation 交给会话
 */
public class LCIMConversationFragment extends Fragment {
    /**
     * Number of history messages requested when a conversation is set; only this one query is
     * made.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Backing list for the adapter; live and sent messages are appended at the end, so the last
     * index is the newest row shown.
     */
    private final List<AVIMMessage> messages = new ArrayList<>();
    private AVIMConversation conversation;
    private String groupID;
    private RecyclerView rvMessages;
    private EditText etInput;
    private TextView tvNotification;
    private MessageAdapter adapter;

    /**
     * Gets messages passed to the default handler and keeps only messages from other members of
     * the current conversation on the same client.
     */
    private final AVIMMessageHandler messageHandler = new AVIMMessageHandler() {
        @Override
        public void onMessage(final AVIMMessage message, AVIMConversation c, AVIMClient client) {
            // 自己发出的消息在发送成功时已加入列表
            if (conversation == null || client != conversation.getClient()
                    || !TextUtils.equals(c.getConversationId(), conversation.getConversationId())
                    || TextUtils.equals(message.getFrom(), client.getClientId())) {
                return;
            }
            // View.post runs the insertion on the UI thread, where the list and adapter are
            // changed.
            rvMessages.post(new Runnable() {
                @Override
                public void run() {
                    addMessage(message);
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_fragment, container, false);
        rvMessages = view.findViewById(R.id.rv_messages);
        etInput = view.findViewById(R.id.et_input);
        tvNotification = view.findViewById(R.id.tv_notification);
        rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        rvMessages.setAdapter(adapter);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(etInput.getText().toString().trim());
            }
        });
        tvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GroupNotificationWebActivity.class);
                intent.putExtra("TYPE", GroupNotificationWebActivity.NORMAL);
                // The group id is appended as the classId query value, so setGroupID needs to be
                // called before this tap.
                intent.putExtra("JumpUrl", "http://edu.example/group_notification/html/group_list.html?&classId=" + groupID);
                startActivity(intent);
            }
        });
        // Registered here and unregistered in onDestroyView, so the handler runs only while
        // rvMessages exists.
        AVIMMessageManager.registerDefaultMessageHandler(messageHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        AVIMMessageManager.unregisterMessageHandler(messageHandler);
        super.onDestroyView();
    }

    /**
     * 群会话 id，群通知按它打开
     */
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, and works only after
     * onCreateView has set tvNotification.
     */
    public void setInputBottomBarItemNotificationVisible(int visibility) {
        tvNotification.setVisibility(visibility);
    }

    /**
     * 换会话时清空列表并拉取最近的消息
     */
    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
        // Clearing first makes the old conversation's messages disappear at once, before the new
        // history arrives.
        messages.clear();
        adapter.notifyDataSetChanged();
        conversation.queryMessages(PAGE_SIZE, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                // The reply is dropped if the conversation changed in the meantime. For example,
                // switching from A to B before A's history returns leaves this.conversation equal
                // to B, so A's list is ignored. An error or a null list leaves the list empty.
                if (e == null && list != null && LCIMConversationFragment.this.conversation == conversation) {
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        });
    }

    private void sendText(String text) {
        // The caller trims the input, so whitespace-only text counts as empty and only shows a
        // toast.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // With no conversation the tap does nothing, and the text stays in the box.
        if (conversation == null) {
            return;
        }
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // On failure the text stays in the input so it can be sent again; the toast is
                // skipped once the fragment has no context.
                if (e != null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Own messages are added only here, because the handler ignores messages whose
                // sender is this client.
                etInput.setText("");
                addMessage(message);
            }
        });
    }

    private void addMessage(AVIMMessage message) {
        messages.add(message);
        // Notifies only the new last row instead of rebinding the whole list.
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The guard avoids scrolling to index -1 when the list is empty.
        if (!messages.isEmpty()) {
            rvMessages.scrollToPosition(messages.size() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a full-width FrameLayout holding one wrap-content TextView, so gravity
            // can push the bubble to either side.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(24, 12, 24, 12);
            TextView tv = new TextView(parent.getContext());
            tv.setPadding(24, 16, 24, 16);
            tv.setTextColor(Color.BLACK);
            row.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AVIMMessage message = messages.get(position);
            // Child 0 is the TextView added in onCreateViewHolder.
            TextView tv = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            // A message counts as mine when its sender id equals this client's id; with no
            // conversation, every row is shown as someone else's.
            boolean mine = conversation != null && TextUtils.equals(message.getFrom(), conversation.getClient().getClientId());
            // Only text messages show their text; any other type shows a fixed placeholder.
            tv.setText(message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText() : "[暂不支持的消息]");
            // Own messages get a light green background and end alignment, and others get grey
            // with start alignment. Both are set on every bind because rows are recycled.
            tv.setBackgroundColor(mine ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.rgb(0xEE, 0xEE, 0xEE));
            ((FrameLayout.LayoutParams) tv.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
