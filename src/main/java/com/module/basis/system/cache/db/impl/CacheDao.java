/*
 * Stores string values in one SQLite table named cache through a single shared instance, keyed by
 * a key string and the type of a DataCacheKey. Each row carries a write time in milliseconds and a
 * validity span. Every insert, read, update and delete fetches the handle through getDatabase,
 * which reopens the writable database after closeDB has released it. Message callers pass a
 * MessageCacheInfo whose userId, messageId and appId fill the back1, back2 and back3 columns,
 * narrowing each statement to one user, app or message. Methods that touch the database are
 * synchronized on the instance, and most failures are caught and turned into 0, false or null
 * results.
 */
package com.module.basis.system.cache.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.module.basis.system.cache.db.CacheDBHelper;
import com.module.basis.system.cache.db.DataCacheKey;
import com.module.basis.system.cache.db.MessageCacheInfo;
import com.module.basis.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CacheDao {

    /**
     * Created lazily by getInstance and marked volatile, so the double-checked locking there hands
     * other threads a fully constructed object.
     */
    private static volatile CacheDao mCacheDao;

    /**
     * Null only between closeDB and the next getDatabase call, which opens a new writable handle.
     */
    private SQLiteDatabase mDatabase;

    private CacheDao() {
        mDatabase = new CacheDBHelper().getWritableDatabase();
    }

    /**
     * The outer null test skips the class lock once the instance exists. The inner test stops two
     * threads that both passed the outer test from each building a CacheDao.
     */
    public static CacheDao getInstance() {
        if (mCacheDao == null) {
            synchronized (CacheDao.class) {
                if (mCacheDao == null) {
                    mCacheDao = new CacheDao();
                }
            }
        }
        return mCacheDao;
    }

    /**
     * Every query and write gets the handle here rather than reading mDatabase directly, so a call
     * made after closeDB works against a freshly opened database.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = new CacheDBHelper().getWritableDatabase();
            return mDatabase;
        }
        return mDatabase;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB() {
        try {
            if (mDatabase != null) {
                mDatabase.close();
                // Clearing the field lets getDatabase reopen the database later instead of handing
                // out a closed handle.
                mDatabase = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存缓存
     * 1.一个标识的数据可以存多份
     *
     * @param dataCacheKey 数据Key
     * @param value        值
     * @return
     */
    public int addCache(DataCacheKey dataCacheKey, String value) {
        return addCache(dataCacheKey, null, value, null);
    }

    /**
     * 保存缓存
     * 1.一个标识的数据可以存多份
     *
     * @param dataCacheKey     数据Key
     * @param dataCacheKeyName 说明：对应一类dataCacheKey，保存不同的dataCacheKeyName
     * @param value            值
     * @param messageCacheInfo 缓存消息信息,不需要传null
     * @return
     */
    public synchronized int addCache(DataCacheKey dataCacheKey, String dataCacheKeyName, String value, MessageCacheInfo messageCacheInfo) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            // With no dataCacheKeyName the row is stored under the key's own key, so several names
            // can share one type while differing in the key column.
            values.put("key", TextUtils.isEmpty(dataCacheKeyName) ? dataCacheKey.getKey() : dataCacheKeyName);
            values.put("value", value);
            values.put("type", dataCacheKey.getType());
            // getCacheTime is scaled by 1000 into milliseconds so it can be compared with the
            // millisecond time column; for example, 60 becomes 60000.
            values.put("validity", dataCacheKey.getCacheTime() * 1000L);
            // Message rows take their time from the caller and record userId, messageId and appId
            // in back1, back2 and back3, which later queries and deletes match on. Other rows are
            // stamped with the current time.
            if (messageCacheInfo != null) {
                values.put("time", messageCacheInfo.time);
                values.put("back1", messageCacheInfo.userId);
                values.put("back2", messageCacheInfo.messageId);
                values.put("back3", messageCacheInfo.appId);
            } else {
                values.put("time", System.currentTimeMillis());
            }
            SQLiteDatabase daatabase = getDatabase();
            // insert returns the new row id, or -1 when SQLite rejects the row. The id stays 0 if
            // an error is caught before this call.
            id = daatabase.insert("cache",
                    null, values);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return (int) id;
    }

    public List<String> queryCache(DataCacheKey dataCacheKey) {
        return queryCache(dataCacheKey, null);
    }

    /**
     * 分页查询Cache
     *
     * @param dataCacheKey     数据Key
     * @param dataCacheKeyName key名称,不需要传null
     * @param pageSize         数据条数
     * @param pageNum          第几页
     * @param isLimit          是否需要分页
     * @return List<String>
     */
    public synchronized List<String> queryCacheByLimit(DataCacheKey dataCacheKey, String dataCacheKeyName, int pageSize, int pageNum, boolean isLimit) {
        return queryCacheByLimit(dataCacheKey, dataCacheKeyName, pageSize, pageNum, isLimit, null);
    }

    /**
     * 分页查询Cache
     *
     * @param dataCacheKey     数据Key
     * @param dataCacheKeyName key名称,不需要传null
     * @param pageSize         数据条数
     * @param pageNum          第几页
     * @param isLimit          是否需要分页
     * @param messageCacheInfo MessageCacheInfo
     * @return List<String>
     */
    public synchronized List<String> queryCacheByLimit(DataCacheKey dataCacheKey, String dataCacheKeyName, int pageSize, int pageNum, boolean isLimit, MessageCacheInfo messageCacheInfo) {
        Cursor cursor = null;
        try {
            boolean isMessage = false;
            StringBuffer buffer = new StringBuffer();
            List<String> args = new ArrayList<>();
            // The statement is built in two stages. sqlBuffer holds the fixed text with a %d
            // placeholder for the type, which String.format fills in. buffer then collects that
            // formatted text plus any message filters, ordering and paging.
            StringBuffer sqlBuffer = new StringBuffer("SELECT ");
            sqlBuffer.append("_id")
                    .append(", ")
                    .append("value").append(", ")
                    .append("time").append(", ")
                    .append("validity")
                    .append(" FROM ")
                    .append("cache")
                    .append(" WHERE ");
            // A name is bound as the first ? argument. Without a name, every row of the type is
            // selected whatever its key.
            if (!TextUtils.isEmpty(dataCacheKeyName)) {
                sqlBuffer.append("key");
                sqlBuffer.append(" = ? ")
                        .append(" AND ")
                        .append("type")
                        .append(" = %d")
                        .append(" ");
                buffer.append(String.format(sqlBuffer.toString(), dataCacheKey.getType()));
                args.add(dataCacheKeyName);
            } else {
                sqlBuffer.append("type");
                sqlBuffer.append(" = %d");
                buffer.append(String.format(sqlBuffer.toString(), dataCacheKey.getType()));
            }

            // Message queries bind userId and then appId, in the order of the back1 and back3
            // placeholders, and only message queries are sorted newest first.
            if (messageCacheInfo != null) {
                isMessage = true;
                buffer.append(" AND ")
                        .append("back1").append(" = ?")
                        .append(" AND ")
                        .append("back3").append(" = ?");
                args.add(String.valueOf(messageCacheInfo.userId));
                args.add(String.valueOf(messageCacheInfo.appId));
            }
            if (isMessage) {
                buffer.append(" ORDER BY time DESC ");
            }

            if (isLimit) {
                // SQLite evaluates the offset as a product: pageSize 20 and pageNum 2 give LIMIT
                // 20 OFFSET 20 * 2, which skips 40 rows, so pageNum counts from 0.
                buffer.append(String.format(Locale.CHINA, " LIMIT %d OFFSET %d * %d", pageSize, pageSize, pageNum));
            }

            SQLiteDatabase database = getDatabase();
            cursor = database.rawQuery(buffer.toString(), args.toArray(new String[0]));

            // An empty match returns null rather than an empty list, so callers must check for
            // null.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            List<String> dataList = new ArrayList<>(cursor.getCount());
            List<Integer> invalidData = new ArrayList<>(5);
            long currentTime = System.currentTimeMillis();

            // columns: 0 _id, 1 value, 2 time, 3 validity
            while (cursor.moveToNext()) {
                long cacheTimeValue = 0, validtyValue = 0;
                // Message rows are never expired here. Only non-message rows read time and
                // validity for the expiry check below.
                if (!isMessage) {
                    cacheTimeValue = cursor
                            .getLong(2);
                }

                if (!isMessage) {
                    validtyValue = cursor
                            .getLong(3);
                }

                if (!isMessage) {
                    // A row expires once its age reaches its validity. A row stored at time 1000
                    // with validity 60000 is dropped at current time 61000, since 60000 >= 60000.
                    // A validity of 0 makes any row whose time is not in the future count as
                    // expired.
                    if ((currentTime - cacheTimeValue) >= validtyValue) {
                        // An expired value may be handed to the key through setInvalidData, and
                        // its id is queued for deletion when the key asks for that. Either way the
                        // value is left out of the result.
                        if (dataCacheKey.isUsedInvalidData())
                            dataCacheKey.setInvalidData(cursor
                                    .getString(1));
                        if (dataCacheKey.isDeleteInvalidData())
                            invalidData
                                    .add(cursor
                                            .getInt(0));
                        continue;
                    }
                }

                dataList.add(cursor
                        .getString(1));
            }
            // Queued ids are deleted one at a time through deleteCache(int) after the cursor walk
            // ends.
            if (invalidData.size() != 0) {
                for (Integer cacheId : invalidData) {
                    deleteCache(cacheId.intValue());
                }
            }
            return dataList;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        } finally {
            // The cursor is closed on every path, including the early returns inside the try
            // block.
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }
        // A caught error falls through to here, giving the same null result as an empty match.
        return null;
    }

    public List<String> queryCache(DataCacheKey dataCacheKey,
                                   String dataCacheKeyName) {

        // With isLimit false, pageSize and pageNum are ignored, so every unexpired row of the key
        // is returned.
        return queryCacheByLimit(dataCacheKey, dataCacheKeyName, 0, 0, false);
    }

    /**
     * 删除CK 查询的缓存
     *
     * @param dataCacheKey
     */
    public synchronized int deleteCache(DataCacheKey dataCacheKey, String dataCacheKeyName) {
        return deleteCache(dataCacheKey, dataCacheKeyName, null);
    }

    /**
     * 删除CK 查询的缓存
     *
     * @param dataCacheKey Ck
     * @param value        key名称
     * @param values       缓存信息
     */
    public synchronized int deleteCache(DataCacheKey dataCacheKey, String value, MessageCacheInfo values) {
        // A null key deletes nothing and returns 0.
        if (dataCacheKey == null) {
            return 0;
        }
        if (TextUtils.isEmpty(value)) {
            // An empty name falls back to the key's own key, which matches how addCache stores
            // rows that have no name.
            value = String.valueOf(dataCacheKey.getKey());
        }
        long id = 0;
        try {
            StringBuilder sql = new StringBuilder();
            // The base filter matches type and key. Each message branch below rebuilds args from
            // scratch, because the number of values must equal the number of ? placeholders.
            String[] args = new String[2];
            sql.append("type").append(" = ? AND ").append("key").append(" = ? ");
            args[0] = String.valueOf(dataCacheKey.getType());
            args[1] = value;
            // A non-zero messageId deletes that single message. A messageId of 0 deletes every row
            // of the user and app, or of the user alone when appId is null.
            if (values != null) {
                if (values.messageId != 0) {
                    args = new String[5];
                    sql.append(" AND ").append("back1").append(" = ? AND ")
                            .append("back2").append("= ? AND ")
                            .append("back3").append("= ? ");
                    args[0] = String.valueOf(dataCacheKey.getType());
                    args[1] = value;
                    args[2] = String.valueOf(values.userId);
                    args[3] = String.valueOf(values.messageId);
                    args[4] = String.valueOf(values.appId);
                } else if (values.appId == null) {
                    args = new String[3];
                    sql.append(" AND ").append("back1").append(" = ? ");
                    args[0] = String.valueOf(dataCacheKey.getType());
                    args[1] = value;
                    args[2] = String.valueOf(values.userId);
                } else {
                    args = new String[4];
                    sql.append(" AND ").append("back1").append(" = ? ")
                            .append(" AND ").append("back3").append(" = ? ");
                    args[0] = String.valueOf(dataCacheKey.getType());
                    args[1] = value;
                    args[2] = String.valueOf(values.userId);
                    args[3] = String.valueOf(values.appId);
                }
            }
            SQLiteDatabase database = getDatabase();
            // delete returns the number of rows removed, and that count becomes the result.
            id = database.delete("cache", sql.toString(), args);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return (int) id;
    }

    public synchronized int deleteCache(DataCacheKey dataCacheKey) {
        // Targets the rows stored under the key's own key for its type.
        return deleteCache(dataCacheKey, dataCacheKey.getKey(), null);
    }

    /**
     * 删除缓存
     *
     * @param cacheId 缓存Id
     */
    public synchronized int deleteCache(int cacheId) {
        // An id of 0 returns 0 without touching the database.
        if (cacheId == 0) {
            return 0;
        }
        long id = 0;
        try {
            SQLiteDatabase database = getDatabase();
            id = database.delete("cache",
                    "_id = ? ",
                    new String[]{String.valueOf(cacheId)});
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return (int) id;
    }

    /**
     * 查询数据是否存在
     *
     * @param dataCacheKey     DataCacheKey
     * @param value            key名称name
     * @param messageCacheInfo 缓存消息信息
     * @return boolean
     */
    public synchronized boolean queryExistsCache(DataCacheKey dataCacheKey, String value, MessageCacheInfo messageCacheInfo) {
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer();
            List<String> args = new ArrayList<>();
            // COUNT(*) yields one row, so the loop below reads that single count and returns on
            // its first pass.
            StringBuffer sqlBuffer = new StringBuffer("SELECT COUNT(*) FROM ");
            sqlBuffer.append("cache").append(" WHERE ");
            if (!TextUtils.isEmpty(value)) {
                sqlBuffer.append("key");
                sqlBuffer.append(" = ? ")
                        .append(" AND ")
                        .append("type")
                        .append(" = %d");
                buffer.append(String.format(sqlBuffer.toString(), dataCacheKey.getType()));
                args.add(value);
            } else {
                sqlBuffer.append("type");
                sqlBuffer.append(" = %d");
                buffer.append(String.format(sqlBuffer.toString(), dataCacheKey.getType()));
            }
            // With message info, a match must also equal the userId, messageId and appId.
            // messageId is written into the SQL text, while the other two are bound as arguments.
            if (messageCacheInfo != null) {
                buffer.append(" AND ")
                        .append("back1").append(" = ?")
                        .append(" AND ")
                        .append("back2").append(" = ")
                        .append(messageCacheInfo.messageId)
                        .append(" AND ")
                        .append("back3").append(" = ?");
                args.add(String.valueOf(messageCacheInfo.userId));
                args.add(String.valueOf(messageCacheInfo.appId));
            }

            SQLiteDatabase database = getDatabase();
            cursor = database.rawQuery(buffer.toString(), args.toArray(new String[0]));

            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }

            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                return count >= 1;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }
        // Caught errors end here as false, which makes updateOrAddCache insert a new row.
        return false;
    }

    public int updateOrAddCache(DataCacheKey dataCacheKey, String value) {
        return updateOrAddCache(dataCacheKey, null, value);
    }

    public synchronized int updateOrAddCache(DataCacheKey dataCacheKey, String dataCacheKeyName, String value) {
        return updateOrAddCache(dataCacheKey, dataCacheKeyName, value, null);
    }

    /**
     * 更新Cache
     *
     * @param dataCacheKey     key
     * @param dataCacheKeyName key名称
     * @param value            结果值
     * @param messageCacheInfo 缓存消息信息
     * @return
     */
    public synchronized int updateOrAddCache(DataCacheKey dataCacheKey, String dataCacheKeyName, String value, MessageCacheInfo messageCacheInfo) {
        // An empty value is neither stored nor updated, and the result is 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // The existence check uses the same fallback key as the write, so a row found here is one
        // that updateCache will match. With message info, that row must also match the user,
        // message and app.
        boolean isExists = queryExistsCache(dataCacheKey, TextUtils.isEmpty(dataCacheKeyName) ? String.valueOf(dataCacheKey.getKey()) : dataCacheKeyName, messageCacheInfo);
        // Returns the new row id after an insert, or the count of changed rows after an update, so
        // the two results mean different things.
        if (!isExists) {
            return addCache(dataCacheKey, dataCacheKeyName, value, messageCacheInfo);
        } else {
            return updateCache(dataCacheKey, dataCacheKeyName, value, messageCacheInfo);
        }
    }

    public int updateCache(DataCacheKey dataCacheKey, String value) {
        // Goes through updateOrAddCache, so a row that does not exist yet is inserted.
        return updateOrAddCache(dataCacheKey, null, value, null);
    }

    public synchronized int updateCache(DataCacheKey dataCacheKey, String dataCacheKeyName, String value, MessageCacheInfo messageCacheInfo) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("value", value);
            // Validity is rewritten along with value and time, so an updated row starts a fresh
            // expiry window.
            values.put("validity", dataCacheKey.getCacheTime() * 1000L);
            if (messageCacheInfo != null) {
                values.put("time", messageCacheInfo.time);
            } else {
                values.put("time", System.currentTimeMillis());
            }
            StringBuilder sql = new StringBuilder();
            String[] args = new String[2];
            sql.append("type").append(" = ? AND ").append("key").append(" = ? ");
            args[0] = String.valueOf(dataCacheKey.getType());
            args[1] = TextUtils.isEmpty(dataCacheKeyName) ? String.valueOf(dataCacheKey.getKey()) : dataCacheKeyName;
            // With message info, the update is narrowed to the row of that user, message and app.
            // Without it, every row of the type and key is overwritten.
            if (messageCacheInfo != null) {
                args = new String[5];
                sql.append(" AND ").append("back1").append(" = ? AND ")
                        .append("back2").append("= ? ").append(" AND ")
                        .append("back3").append("= ? ");
                args[0] = String.valueOf(dataCacheKey.getType());
                args[1] = TextUtils.isEmpty(dataCacheKeyName) ? String.valueOf(dataCacheKey.getKey()) : dataCacheKeyName;
                args[2] = String.valueOf(messageCacheInfo.userId);
                args[3] = String.valueOf(messageCacheInfo.messageId);
                args[4] = String.valueOf(messageCacheInfo.appId);
            }

            SQLiteDatabase database = getDatabase();
            // update returns the number of rows changed.
            id = database.update("cache", values,
                    sql.toString(), args);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return (int) id;
    }


}
