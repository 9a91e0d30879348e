/*
 * Describes one kind of cache entry: its type, key, lifetime in seconds, and how expired data is
 * handled. The constructor sets every field, and invalidData is the only field that can be changed
 * afterwards.
 */
package com.module.basis.system.cache.db;

/**
 * 一类缓存的描述：类型、key、有效时长(秒)，以及过期数据的处理方式
 */
public class DataCacheKey {

    private int type;

    private String key;

    private long cacheTime;

    /**
     * 过期后仍可使用的上一份数据
     */
    private Object invalidData;

    /**
     * Whether the expired previous data may still be used.
     */
    private boolean usedInvalidData;

    /**
     * Whether expired data is to be removed.
     */
    private boolean deleteInvalidData;

    public DataCacheKey(int type, String key, long cacheTime, Object invalidData, boolean usedInvalidData, boolean deleteInvalidData) {
        this.type = type;
        this.key = key;
        this.cacheTime = cacheTime;
        this.invalidData = invalidData;
        this.usedInvalidData = usedInvalidData;
        this.deleteInvalidData = deleteInvalidData;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Lets the holder attach the last expired copy after the object is built.
     */
    public void setInvalidData(Object invalidData) {
        this.invalidData = invalidData;
    }

    public boolean isUsedInvalidData() {
        return usedInvalidData;
    }

    public boolean isDeleteInvalidData() {
        return deleteInvalidData;
    }
}
