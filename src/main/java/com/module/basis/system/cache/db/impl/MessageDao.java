/*
 * Keeps typed messages for one user in the cache table through the shared CacheDao. Each object is
 * turned into JSON with fastjson on the way in and parsed back into the given class on the way
 * out. Every row is stored under the key's own key, and a single MessageCacheInfo is reused across
 * calls: each synchronized method clears messageId and time with clean, sets the fields it needs,
 * then passes the object to CacheDao. appId survives clean, so a call that does not set it reuses
 * the last value.
 */
package com.module.basis.system.cache.db.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.cache.db.DataCacheKey;
import com.module.basis.system.cache.db.MessageCacheInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息DB
 */
public class MessageDao<T> {

    private Class mMessageClass;
    private CacheDao mCacheDao = CacheDao.getInstance();
    private DataCacheKey mDataCacheKey;
    private MessageCacheInfo mMessageCacheInfo;

    public MessageDao(DataCacheKey dataCacheKey, String userId, Class clas) {
        this.mDataCacheKey = dataCacheKey;
        this.mMessageClass = clas;
        mMessageCacheInfo = new MessageCacheInfo();
        mMessageCacheInfo.userId = userId;
    }

    private void clean() {
        mMessageCacheInfo.messageId = 0;
        mMessageCacheInfo.time = 0;
    }

    public synchronized int refreshCache(T content, long messageId, String appId, long time) {
        clean();
        mMessageCacheInfo.messageId = messageId;
        mMessageCacheInfo.time = time;
        mMessageCacheInfo.appId = appId;
        // Saving with an existing messageId, user and app replaces the stored JSON; otherwise a
        // new row is added.
        return mCacheDao.updateOrAddCache(mDataCacheKey, mDataCacheKey.getKey(), JSON.toJSONString(content), mMessageCacheInfo);
    }

    public synchronized List<T> queryCacheByLimit(int size, int index, String appId) {
        Log.d("MessageDao", "size=" + size + " ,index=" + index + " ,appId=" + appId);

        clean();
        mMessageCacheInfo.appId = appId;
        List<String> values = mCacheDao.queryCacheByLimit(mDataCacheKey, mDataCacheKey.getKey(), size, index, true, mMessageCacheInfo);
        // null, not an empty list, signals that no rows were found.
        if (values == null || values.size() == 0) {
            return null;
        }
        List<T> list = new ArrayList<>(values.size());
        for (String value : values) {
            list.add((T) JSON.parseObject(value, mMessageClass));
        }
        // CacheDao returns message rows newest first. Reversing gives each page oldest first,
        // while index still counts pages from the newest end.
        Collections.reverse(list);
        return list;
    }

    /**
     * 删除缓存
     *
     * @param messageId 消息id
     * @return int
     */
    public synchronized int deleteCache(long messageId) {
        clean();
        mMessageCacheInfo.messageId = messageId;
        // With messageId set, CacheDao deletes only the row matching it, this user and the current
        // appId.
        return mCacheDao.deleteCache(mDataCacheKey, mDataCacheKey.getKey(), mMessageCacheInfo);
    }

    public synchronized int deleteAppMsg(String appId) {
        clean();
        mMessageCacheInfo.appId = appId;
        // A messageId of 0 with an appId removes every message of this user for that app.
        return mCacheDao.deleteCache(mDataCacheKey, mDataCacheKey.getKey(), mMessageCacheInfo);
    }

    /**
     * 清空属于该用户的所有消息记录
     */
    public synchronized int clearUserMessage() {
        clean();
        // A null appId makes CacheDao match on the user alone.
        mMessageCacheInfo.appId = null;
        return mCacheDao.deleteCache(mDataCacheKey, mDataCacheKey.getKey(), mMessageCacheInfo);
    }

    public void setUserId(String userId) {
        if (mMessageCacheInfo != null) {
            mMessageCacheInfo.userId = userId;
        }
    }

}
