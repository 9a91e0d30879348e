package com.belnevia.wisedu.campus.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.im.CustomConversationHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessageResult;
import com.belnevia.wisedu.campus.mvp.model.net.AppProtocol;
import com.belnevia.wisedu.plus.ui.appmsglist.AppMessageListFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The apps' notification messages: pulled from the message server, kept per user (JSON in the
 * preferences, oldest first), read back a page at a time, and shown as one custom conversation
 * per app in the conversation list.
 */
public class AppMessageManager {
    private static final int PULL_SIZE = 50;
    private static final int PAGE_SIZE = 10;
    private static AppMessageManager instance;

    public static synchronized AppMessageManager getInstance() {
        if (instance == null) {
            instance = new AppMessageManager();
        }
        return instance;
    }

    private String storeKey() {
        return "app_message_" + SystemManager.getInstance().getUserId();
    }

    public synchronized List<AppMessage> loadAll() {
        String json = SPCacheUtil.getString(storeKey(), "");
        List<AppMessage> list = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<AppMessage>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private synchronized void saveAll(List<AppMessage> list) {
        SPCacheUtil.putString(storeKey(), new Gson().toJson(list));
    }

    /**
     * Pulls the messages sent since the last pull (off the main thread), stores the new ones and
     * updates each app's conversation with its latest message and the count of new ones.
     */
    public void pullAppInfoMessageFromServer() {
        ThreadManager.getLongPool().execute(() -> {
            AppMessageResult result = new AppProtocol().pullAppInfoMessage(0, PULL_SIZE);
            if (result != null && result.getMessages() != null && !result.getMessages().isEmpty()) {
                store(result.getMessages());
            }
        });
    }

    private synchronized void store(List<AppMessage> pulled) {
        List<AppMessage> all = loadAll();
        long newest = 0;
        for (AppMessage message : pulled) {
            if (indexOf(all, message.getMsgId()) >= 0) {
                continue;
            }
            all.add(message);
            long sendTime = message.getSendTime() == null ? 0 : message.getSendTime();
            newest = Math.max(newest, sendTime);
            CustomConversationHelper.updateOrCreateCustomViewConversation(message.getAppId(),
                    message.getSubjectThenTypeWithContent(), sendTime, 1);
        }
        Collections.sort(all, (a, b) -> Long.compare(a.getSendTime() == null ? 0 : a.getSendTime(),
                b.getSendTime() == null ? 0 : b.getSendTime()));
        saveAll(all);
        if (newest > 0) {
            CacheFactory.refresSpCache("pull_timestamp" + SystemManager.getInstance().getUserId(), long.class,
                    newest / 1000);
        }
    }

    private static int indexOf(List<AppMessage> list, long msgId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgId() == msgId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Page 0 holds an app's newest PAGE_SIZE messages, page 1 the ones before, each oldest first.
     */
    public List<AppMessage> loadAppInfoMessage(String appId, int page) {
        List<AppMessage> appMessages = new ArrayList<>();
        for (AppMessage message : loadAll()) {
            if (TextUtils.equals(appId, message.getAppId())) {
                appMessages.add(message);
            }
        }
        int end = appMessages.size() - page * PAGE_SIZE;
        if (end <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(appMessages.subList(Math.max(0, end - PAGE_SIZE), end));
    }

    /**
     * Stores the message's changed state (handled status, read flag).
     */
    public synchronized void refresh(AppMessage appMessage) {
        List<AppMessage> all = loadAll();
        int index = indexOf(all, appMessage.getMsgId());
        if (index >= 0) {
            all.set(index, appMessage);
            saveAll(all);
        }
    }

    public boolean hasAppMessages(String appId) {
        for (AppMessage message : loadAll()) {
            if (TextUtils.equals(appId, message.getAppId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of the app as its messages carry it (their sender's name, the latest one given), or
     * null when no stored message of the app names it.
     */
    public String getAppName(String appId) {
        String name = null;
        for (AppMessage message : loadAll()) {
            if (TextUtils.equals(appId, message.getAppId()) && !TextUtils.isEmpty(message.getSenderName())) {
                name = message.getSenderName();
            }
        }
        return name;
    }

    /**
     * Opens the app's message list, titled with the name of the app that sent them.
     */
    public void openMessageListPage(String appId) {
        Context context = MyApplication.getContext();
        context.startActivity(ContainerActivity.getIntent(context, AppMessageListFragment.class)
                .putExtra(AppMessageListFragment.TITLE_NAME, getAppName(appId))
                .putExtra(AppMessageListFragment.APP_ID, appId)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
