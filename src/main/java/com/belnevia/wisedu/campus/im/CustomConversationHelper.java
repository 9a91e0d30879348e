/*
 * Keeps a list of app-managed conversations as one JSON string in shared preferences, under a key
 * from RongCloudUtils. Each change reads the whole list, modifies it, sorts it newest first,
 * writes it back and posts a refresh event to the conversation list. The reading and writing
 * methods are synchronized on the class, so the read-modify-write steps of two callers do not
 * interleave. Conversations are matched through RongCustomConversation.equals, using a probe built
 * from the targetId alone.
 */
package com.belnevia.wisedu.campus.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.plus.model.RongCustomConversation;
import com.belnevia.wisedu.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.wisedu.plus.utils.RongCloudUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversations the app keeps itself beside the IM ones (app messages, in-site messages),
 * stored per user as JSON under RongCloudUtils.getCustomConversationKey(), newest first.
 */
public class CustomConversationHelper {

    /**
     * Each call parses a fresh list from the stored JSON, so changes to the returned list are kept
     * only once save writes them. A missing or empty string gives an empty list.
     */
    public static synchronized List<RongCustomConversation> getCustomConversationList() {
        String json = SPCacheUtil.getString(RongCloudUtils.getCustomConversationKey(), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<RongCustomConversation> list = new Gson().fromJson(json,
                new TypeToken<List<RongCustomConversation>>() {
                }.getType());
        // Gson returns null when the stored JSON is the literal null, and that case is turned into
        // an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    private static void save(List<RongCustomConversation> list) {
        // The comparison is descending by time, so a conversation at time 9 comes before one at
        // time 5.
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        SPCacheUtil.putString(RongCloudUtils.getCustomConversationKey(), new Gson().toJson(list));
        // The refresh event is posted after the write, so the conversation list reloads data that
        // is already stored.
        RongConListFragment.postRefreshCustomConListEvent();
    }

    /**
     * Sets the conversation's last message and time, and adds newUnreadCount to its unread count;
     * a conversation not yet listed is added.
     */
    public static synchronized void updateOrCreateCustomViewConversation(String targetId, String content, long time,
                                                                         int newUnreadCount) {
        List<RongCustomConversation> list = getCustomConversationList();
        // The probe doubles as the new entry when no stored conversation matches.
        RongCustomConversation conversation = new RongCustomConversation(targetId);
        int index = list.indexOf(conversation);
        if (index >= 0) {
            conversation = list.get(index);
        } else {
            list.add(conversation);
        }
        conversation.setContent(content);
        conversation.setTime(time);
        // The count accumulates. A stored count of 2 with newUnreadCount 1 becomes 3, and a new
        // conversation starts from its initial count.
        conversation.setUnreadCount(conversation.getUnreadCount() + newUnreadCount);
        save(list);
    }

    public static synchronized void removeUnreadCount(String targetId) {
        List<RongCustomConversation> list = getCustomConversationList();
        int index = list.indexOf(new RongCustomConversation(targetId));
        // Nothing is written and no refresh is posted when the conversation is absent or already
        // has a count of 0.
        if (index >= 0 && list.get(index).getUnreadCount() != 0) {
            list.get(index).setUnreadCount(0);
            save(list);
        }
    }

    /**
     * Reads a fresh copy through the synchronized getter. The answer can go stale as soon as
     * another thread saves.
     */
    public static boolean isCustomConversation(String targetId) {
        return getCustomConversationList().contains(new RongCustomConversation(targetId));
    }

    /**
     * True when targetId is the id of an app whose notification messages are stored.
     */
    public static boolean isAppConversation(String targetId) {
        return AppMessageManager.getInstance().hasAppMessages(targetId);
    }
}
