/*
 * Wraps SharedPreferences access through SPCacheUtil, and database access through one shared
 * BaseCache instance, behind static methods keyed by DataCacheKeyEnum. Each database call first
 * converts the enum into a new DataCacheKey. Removals, refreshDBCache and the id-taking addDBCache
 * hand their work to ThreadManager's short pool when called on the main thread and return before
 * it finishes. From other threads they run inline. Reads and the id-less addDBCache always run on
 * the caller's thread.
 */
package com.module.basis.system.cache.db;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.StringUtils;

import java.util.List;
import java.util.Set;

public class CacheFactory {

    /**
     * BaseCache is abstract, so an empty anonymous subclass provides the instance.
     */
    private static BaseCache mDBCache = new BaseCache() {
    };

    private CacheFactory() {
    }

    /**
     * 加载SharePreference中保存的Key为key，默认值为Object def的值
     *
     * @param key
     * @param def
     * @param clazz 默认支持 String int boolean long Set
     * @param <T>
     * @return 返回String转成T
     */
    public static <T> T loadSpCache(String key, Class clazz, T def) {
        Object result = null;

        if (clazz == String.class)
            result = SPCacheUtil.getString(key, (String) def);
        else if (clazz == int.class) {
            result = SPCacheUtil.getInt(key, (Integer) def);
        } else if (clazz == boolean.class) {
            result = SPCacheUtil.getBoolean(key, (Boolean) def);
        } else if (clazz == long.class) {
            result = SPCacheUtil.getLong(key, (Long) def);
        }else if (clazz == Set.class) {
            result = SPCacheUtil.getSharedPreferences().getStringSet(key,null);
        }

        if (result != null) {
            if (result instanceof String) {
                if (StringUtils.isEmpty((String) result)) {
                    result = null;
                }
            }
        }

        return result == null ? def : (T) result;
    }

    /**
     * Handles only String, int, boolean and long, given as primitive classes; any other class, Set
     * included, writes nothing.
     */
    public static <T> void refresSpCache(String key, Class clazz, T o) {

        if (clazz == String.class)
            SPCacheUtil.putString(key, (String) o);
        else if (clazz == int.class)
            SPCacheUtil.putInt(key, (Integer) o);
        else if (clazz == boolean.class)
            SPCacheUtil.putBoolean(key, (Boolean) o);
        else if (clazz == long.class)
            SPCacheUtil.putLong(key, (Long) o);

    }

    /**
     * 获取db 有序的数据列表
     *
     * @param dataCacheKeyEnum
     * @return
     */
    public static <T> List<T> loadDBCache(DataCacheKeyEnum dataCacheKeyEnum, Class<T> clazz) {
        // Passes a null key as the id.
        return loadDBCache(dataCacheKeyEnum, null, clazz);
    }

    /**
     * 获取db 有序的数据列表 - 实时性高的直接从缓存中取出
     *
     * @param dataCacheKeyEnum
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> readDBCache(DataCacheKeyEnum dataCacheKeyEnum, Class<T> clazz) {

        // Parses every row as one object, whereas loadDBCache parses a lone row as a JSON array.
        return mDBCache.readDataCache(DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum), null, clazz);
    }

    /**
     * 获取db 有序的数据列表
     *
     * @param dataCacheKeyEnum
     * @param dataCacheKeyEnum key
     * @return
     */
    public static <T> List<T> loadDBCache(DataCacheKeyEnum dataCacheKeyEnum, String key, Class<T> clazz) {

        return mDBCache.getDataCacheByList(DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum), key, clazz);
    }

    /**
     * @param dataCacheKeyEnum 缓存数据对应的dataCacheKeyEnum
     * @param clazz            dataCacheKeyEnum对应的数据类型
     * @param <T>
     * @return
     */
    public static <T> T loadSingleDBCache(DataCacheKeyEnum dataCacheKeyEnum, Class<T> clazz) {

        return mDBCache.getSingleObjectDataCache(DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum), clazz);
    }

    /**
     * 更新缓存DB - 在主线程调用时放到子线程异步执行
     *
     * @param dataCacheKeyEnum
     * @param cache
     */
    public static void refreshDBCache(DataCacheKeyEnum dataCacheKeyEnum, Object cache) {
        refreshDBCache(dataCacheKeyEnum, null, cache);
    }

    /**
     * 更新缓存DB - 在主线程调用时放到子线程异步执行
     *
     * @param dataCacheKeyEnum
     * @param id               标识 key\id
     * @param cache            数据
     */
    public static void refreshDBCache(DataCacheKeyEnum dataCacheKeyEnum, final String id, final Object cache) {
        // On the main thread the write is queued and this method returns first, so a read right
        // after it may not see the write yet.
        final DataCacheKey cacheType = DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum);
        if (UIUtils.isRunInMainThread()) {
            ThreadManager.getShortPool().execute(new Runnable() {

                @Override
                public void run() {
                    mDBCache.addDataCache(cacheType, id, cache);
                }
            });
        } else {
            mDBCache.addDataCache(cacheType, id, cache);
        }
    }

    /**
     * 添加缓存DB
     *
     * @param dataCacheKeyEnum
     * @param cache            数据
     */
    public static void addDBCache(DataCacheKeyEnum dataCacheKeyEnum, Object cache) {

        // Runs on the caller's thread even when that is the main thread, and appends a row through
        // onlyAddDataCache instead of replacing one.
        mDBCache.onlyAddDataCache(DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum), cache);
    }

    /**
     * 更新缓存DB - 在主线程调用时放到子线程异步执行
     *
     * @param dataCacheKeyEnum
     * @param id               标识 key\id
     * @param cache            数据
     */
    public static void addDBCache(DataCacheKeyEnum dataCacheKeyEnum, final String id, final Object cache) {
        // Same effect as refreshDBCache with an id: it replaces by key and id through
        // addDataCache.
        final DataCacheKey cacheType = DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum);
        if (UIUtils.isRunInMainThread()) {
            ThreadManager.getShortPool().execute(new Runnable() {

                @Override
                public void run() {
                    mDBCache.addDataCache(cacheType, id, cache);
                }
            });
        } else {
            mDBCache.addDataCache(cacheType, id, cache);
        }
    }

    /**
     * 删除指定id的缓存
     *
     * @param dataCacheKeyEnum
     * @param id
     */
    public static void removewDBCache(DataCacheKeyEnum dataCacheKeyEnum, String id) {
        final DataCacheKey cacheType = DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum);
        if (UIUtils.isRunInMainThread()) {
            ThreadManager.getShortPool().execute(new Runnable() {

                @Override
                public void run() {
                    mDBCache.removeCache(cacheType, id);
                }
            });

        } else {
            mDBCache.removeCache(cacheType, id);
        }
    }

    /**
     * 删除指定key的缓存 - 在主线程调用时放到子线程异步执行
     *
     * @param dataCacheKeyEnum
     */
    public static void removewDBCache(DataCacheKeyEnum dataCacheKeyEnum) {
        final DataCacheKey cacheType = DataCacheKeyEnum.convert2DataCacheKey(dataCacheKeyEnum);
        if (UIUtils.isRunInMainThread()) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Removes using the key string as the id.
                    mDBCache.removeCache(cacheType);
                }
            });
        } else {
            mDBCache.removeCache(cacheType);
        }
    }
}
