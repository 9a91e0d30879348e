// Stand-in for the RongCloud IM kit's conversation screen (io.rong.imkit.fragment.ConversationFragment), which the
// kit isn't served to give: the conversation activity's layout hosts it. It reads the rong:// conversation link the
// activity was started with (its type and targetId), lists the messages RongIM keeps for that conversation and sends
// what is typed through RongIM.sendMessage.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private final List<String> mTexts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Conversation.ConversationType mType;
    private String mTargetId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.getDefault()));
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mTexts);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(inflater.getContext());
        final EditText text = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (TextUtils.isEmpty(content) || mType == null) {
                    return;
                }
                text.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(content)), null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                // The list reloads once the message is kept; onSuccess and onError
                                // do nothing, so a failed send gets no mark here, unlike the kit,
                                // which flags it for resending.
                                show();
                            }

                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }
        });
        // The list reloads only here and after the user's own sends, whereas the kit's screen
        // updates as each message arrives.
        show();
        return root;
    }

    private void show() {
        mTexts.clear();
        if (mType != null) {
            for (Message message : RongIM.getInstance().getHistoryMessages(mType, mTargetId)) {
                // Other message types are left out, whereas the kit renders each type with its own
                // view.
                if (message.getContent() instanceof TextMessage) {
                    mTexts.add(((TextMessage) message.getContent()).getContent());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
