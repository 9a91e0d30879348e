/*
 * Keeps two index-aligned lists, the rows and each row's conversation type, which
 * refreshCustomConListWithCheckGroup rebuilds together and which both the adapter and the click
 * handler read. setUri stores the type filter and reloads at once; without a uri only the app's
 * own conversations appear. The ListView is built in code in onCreateView and bound to an adapter
 * created with the fragment, so a reload can run before the view exists.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongcustom;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.CustomConversationHelper;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.plus.model.RongCustomConversation;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The message tab's conversation list: the app's own conversations (CustomConversationHelper)
 * followed by the IM conversations of the types the uri names. A row click goes to RongIM's
 * conversation list behaviour listener first, and opens the conversation when it is not handled.
 */
public class CustomConListFragment extends Fragment {
    /**
     * Public, and may carry header views; the click handler subtracts their count before indexing
     * the rows.
     */
    public ListView mList;
    /**
     * Its query parameter names choose which IM conversation types appear; null adds none.
     */
    private Uri mUri;
    /**
     * Row data; index i here and in mTypes describe the same row, so both lists are always cleared
     * and filled together.
     */
    private final List<RongCustomConversation> mConversations = new ArrayList<>();
    /**
     * Type used to open each row: PRIVATE for the app's own conversations, and the message's own
     * type for IM ones.
     */
    private final List<Conversation.ConversationType> mTypes = new ArrayList<>();
    /**
     * Created with the fragment, not in onCreateView, so a reload through setUri can notify it
     * before the ListView exists.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public Object getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id names a different row after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; every bind below sets both texts and the badge text and
            // visibility, so nothing from an earlier row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_conversation, parent, false);
            }
            // When AppMessageManager has no name for the target id, the title falls back to the
            // raw target id.
            RongCustomConversation conversation = mConversations.get(position);
            // an app's conversation is titled with the app's name as its messages carry it
            String appName = AppMessageManager.getInstance().getAppName(conversation.getTargetId());
            ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(appName != null ? appName : conversation.getTargetId());
            ((TextView) convertView.findViewById(R.id.tv_item_content)).setText(conversation.getContent());
            TextView tvUnread = convertView.findViewById(R.id.tv_item_unread);
            // The badge shows only for a positive count: 3 shows "3", 0 hides it; the text is set
            // either way.
            tvUnread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(String.valueOf(conversation.getUnreadCount()));
            return convertView;
        }
    };

    /**
     * A later uri replaces the earlier one, and the rows are rebuilt right away.
     */
    public void setUri(Uri uri) {
        mUri = uri;
        refreshCustomConListWithCheckGroup();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file: the fragment's whole view is this list.
        mList = new ListView(inflater.getContext());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views added by the host come before the rows.
                position -= mList.getHeaderViewsCount();
                // Also drops footer clicks and positions left over after a reload shrank the list.
                if (position < 0 || position >= mConversations.size()) {
                    return;
                }
                String targetId = mConversations.get(position).getTargetId();
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                // A listener returning true has handled the click; otherwise, or with no listener,
                // the conversation opens with its target id as both id and title.
                if (listener == null || !listener.onConversationClick(getContext(), view, new UIConversation(targetId))) {
                    RongIM.getInstance().startConversation(getContext(), mTypes.get(position), targetId, targetId);
                }
            }
        });
        return mList;
    }

    /**
     * Reloads the rows: the app's conversations, then the kept IM conversations whose type the uri
     * names (a group conversation only while group conversations are listed).
     */
    public void refreshCustomConListWithCheckGroup() {
        // Both lists are cleared first, so a reload never appends to old rows.
        mConversations.clear();
        mTypes.clear();
        // App conversations always come first and open as PRIVATE conversations.
        for (RongCustomConversation conversation : CustomConversationHelper.getCustomConversationList()) {
            mConversations.add(conversation);
            mTypes.add(Conversation.ConversationType.PRIVATE);
        }
        // Without a uri no IM conversations are added.
        if (mUri != null) {
            for (Message message : RongIM.getInstance().getLatestMessages()) {
                // A type is kept when the uri has a query parameter named after the type's name;
                // its presence decides, not its value. Example: with only the private type's
                // parameter present, a latest message from a group conversation is skipped.
                if (mUri.getQueryParameter(message.getConversationType().getName()) != null) {
                    // Each kept latest message yields one row keyed by its target id alone.
                    mConversations.add(new RongCustomConversation(message.getTargetId()));
                    mTypes.add(message.getConversationType());
                }
            }
        }
        // One notify after both lists are complete.
        mAdapter.notifyDataSetChanged();
    }
}
