/*
 * Stores and reads cache rows through the CacheDao singleton, converting between objects and JSON
 * text with fastjson; a String value is stored and returned as-is. Each row is addressed by a
 * DataCacheKey plus an id, and overloads without an id use the key's own key string as the id.
 * Writes either replace (addDataCache) or append (onlyAddDataCache). Reads return the first row,
 * every row parsed as an object, or one row parsed as a JSON array. Most operations catch every
 * failure, print it only in debug mode, and answer null or do nothing.
 */
package com.module.basis.system.cache.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.cache.db.impl.CacheDao;
import com.module.basis.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCache {

    private CacheDao mCacheDao = null;

    public BaseCache() {
        // 获取数据库操作对象
        mCacheDao = CacheDao.getInstance();
    }

    /**
     * 删除单条数据缓存
     *
     * @param dataCacheKey
     * @param id
     */
    public void deleteSingleDataCache(DataCacheKey dataCacheKey, String id) {
        if (id == null) {
            return;
        }

        // The monitor is the id String object itself, shared only by callers holding that same
        // instance.
        synchronized (id) {
            try {
                mCacheDao.deleteCache(dataCacheKey, id);
            } catch (OutOfMemoryError o) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param dataCacheKey
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getSingleObjectDataCache(DataCacheKey dataCacheKey, Class<T> clazz) {
        return getSingleObjectDataCache(dataCacheKey, dataCacheKey.getKey(), clazz);
    }

    /**
     * 读取某id的缓存数据
     *
     * @param id    id
     * @param clazz 数据的类型
     * @return T
     */
    public <T> T getSingleObjectDataCache(DataCacheKey dataCacheKey, String id, Class<T> clazz) {

        // Reads only the first row for the id. An empty or missing row, a null id or class, or any
        // parse error yields null.
        if (id == null || clazz == null) {
            return null;
        }

        synchronized (id) {
            try {

                List<String> resultList = mCacheDao.queryCache(dataCacheKey, id);
                if (resultList != null && resultList.size() != 0) {
                    String jsonResult = resultList.get(0);
                    if (TextUtils.isEmpty(jsonResult)) {
                        return null;
                    }

                    // Asking for String.class returns the stored text without JSON parsing,
                    // matching addDataCache, which stores String values unchanged.
                    if (clazz == String.class) {
                        return (T) jsonResult;
                    }
                    return JSON.parseObject(jsonResult, clazz);
                } else {
                    return null;
                }

            } catch (OutOfMemoryError o) {
                System.gc();
                return null;
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
                return null;
            }
        }
    }

    /**
     * 另外的一个添加缓存方法，不需要时间，兼容更新本地缓存的
     *
     * @param dataCacheKey
     * @param cache
     */
    public void addDataCache(DataCacheKey dataCacheKey, Object cache) {
        addDataCache(dataCacheKey, dataCacheKey.getKey(), cache);
    }

    /**
     * 更新或添加某id的缓存到数据库
     *
     * @param cache 要添加的数据
     */
    public void addDataCache(DataCacheKey dataCacheKey, String id, Object cache) {

        if (id == null || cache == null) {
            return;
        }

        // Every addDataCache call on any BaseCache instance serializes on this class lock.
        synchronized (BaseCache.class) {

            try {
                String jsonStr;
                if (cache instanceof String) {
                    jsonStr = (String) cache;
                } else {
                    jsonStr = JSON.toJSONString(cache);
                }

                // A value that serializes to empty text is skipped, so nothing is written for it.
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Writes by key and id through updateOrAddCache, whereas onlyAddDataCache
                    // calls addCache with the key alone.
                    mCacheDao.updateOrAddCache(dataCacheKey, id, jsonStr);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 只添加到数据库不添加到内存的
     *
     * @param modelSource
     */
    public void onlyAddDataCache(DataCacheKey dataCacheKey, Object modelSource) {

        if (dataCacheKey == null || modelSource == null) {
            return;
        }

        synchronized (dataCacheKey) {
            try {

                String jsonStr;
                if (modelSource instanceof String) {
                    jsonStr = (String) modelSource;
                } else {
                    jsonStr = JSON.toJSONString(modelSource);
                }

                if (!TextUtils.isEmpty(jsonStr)) {
                    mCacheDao.addCache(dataCacheKey, jsonStr);
                }
            } catch (OutOfMemoryError o) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除datacachekey所对应的所有缓存
     *
     * @param datacacheKey
     */
    public void removeCache(DataCacheKey datacacheKey) {
        // Uses the key string as the id, the same id used by the id-less getSingleObjectDataCache
        // and addDataCache.
        removeCache(datacacheKey, datacacheKey.getKey());
    }

    /**
     * 删除datacachekey所对应的某个id缓存
     *
     * @param datacacheKey
     */
    public void removeCache(DataCacheKey datacacheKey, String id) {
        if (datacacheKey == null) {
            return;
        }

        synchronized (datacacheKey) {
            try {

                mCacheDao.deleteCache(datacacheKey, id);
            } catch (OutOfMemoryError o) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按照分页从数据库获取需要的数据
     *
     * @param dataCacheKey
     * @param clazz
     * @param currPage
     * @param countPage
     * @param isRefresh
     * @return
     */
    public List getDataCacheByLimit(DataCacheKey dataCacheKey, Class clazz, int currPage, int countPage, boolean isRefresh) {

        List resultList = null;

        // Passes a null id, so paging is over the key alone. Rows that fail to parse or parse to
        // null are dropped silently, and no rows gives null rather than an empty list.
        List<String> modelList = mCacheDao.queryCacheByLimit(dataCacheKey, null, currPage, countPage, isRefresh);

        if (modelList != null && modelList.size() != 0) {

            resultList = new ArrayList(modelList.size());
            for (String jsonStr : modelList) {
                try {
                    Object o = JSON.parseObject(jsonStr, clazz);
                    if (o != null) {
                        resultList.add(o);
                    }
                } catch (Exception e) {

                }
            }
        }

        return resultList;
    }

    /**
     * 从数据库读取某id的缓存数据
     *
     * @param id    读取数据的id
     * @param clazz 数据类型
     * @return List<T>
     */
    public <T> List<T> readDataCache(DataCacheKey dataCacheKey, String id, Class<T> clazz) {

        List<T> resultList = null;

        try {
            List<String> modelList = mCacheDao.queryCache(dataCacheKey, id);

            if (modelList != null && modelList.size() != 0) {

                /**
                 * 某id全部的数据
                 */
                resultList = new ArrayList(modelList.size());

                for (String jsonStr : modelList) {
                    T imple = JSON.parseObject(jsonStr, clazz);

                    resultList.add(imple);
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }

        return resultList;
    }

    /**
     * 从数据库读取某id的缓存数据列表
     *
     * @param id    读取数据的id
     * @param clazz 数据类型
     * @return List<T>
     */
    public <T> List<T> getDataCacheByList(DataCacheKey dataCacheKey, String id, Class<T> clazz) {

        List<T> resultList = null;

        try {
            List<String> modelList = mCacheDao.queryCache(dataCacheKey, id);

            if (modelList != null && modelList.size() != 0) {
                // Example: one row holding [{...},{...}] yields two elements, while three rows
                // each holding one object yield three.
                if (modelList.size() == 1) {
                    //如果只有一条数据,大多是整体的json字符串的集合
                    resultList = JSON.parseArray(modelList.get(0), clazz);
                } else {
                    //多条数据时逐条解析
                    resultList = new ArrayList<T>(modelList.size());
                    for (String jsonStr : modelList) {
                        T temp = JSON.parseObject(jsonStr, clazz);
                        resultList.add(temp);
                    }
                }

            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }

        return resultList;
    }

    /**
     * 获取单条数据
     *
     * @param dataCacheKey
     * @return
     */
    public String getSingleDataCache(DataCacheKey dataCacheKey) {
        if (dataCacheKey == null) {
            return null;
        }
        String singleCache = null;
        synchronized (dataCacheKey) {
            try {
                // Uses the key-only query and returns the raw first row without parsing.
                List<String> resultList = mCacheDao.queryCache(dataCacheKey);
                if (resultList != null && resultList.size() != 0) {
                    singleCache = resultList.get(0);
                }
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            }
        }

        return singleCache;
    }
}
