/*
 * Lists the database cache keys, each with a numeric type, a key string, a lifetime and three
 * policy values for expired data. convert2DataCacheKey turns a constant into a DataCacheKey
 * carrying the same six values. Every constant here has no invalid-data fallback, does not use
 * invalid data, and asks for expired data to be deleted.
 */
package com.module.basis.system.cache.db;

/**
 * db-cache 用到的 key
 */
public enum DataCacheKeyEnum {
    /**
     * Lifetimes are day counts multiplied by 24 * 3600, e.g. 30 * 24 * 3600L = 2,592,000; the L
     * suffix makes the final product a long.
     */
    app_service(1, "app_service", 30 * 24 * 3600L, null, false, true),
    app_message(2, "app_message", 15 * 24 * 3600L, null, false, true),
    app_info_version(3, "app_info_version", 365 * 24 * 3600L, null, false, true),
    discover_circle(4, "discover_circle", 24 * 3600L, null, false, true),
    home_circle(5, "home_circle", 24 * 3600L, null, false, true),
    publish_fresh(6, "publish_fresh", 24 * 3600L, null, false, true),
    user_info(7, "user_info", 365 * 24 * 3600L, null, false, true),
    city_school(8, "city_school", 365 * 24 * 3600L, null, false, true);


    //缓存key的类型,存入数据库的，读取的时候也根据这个key，所以尽量保证唯一
    private int type;

    //缓存的key------该属性应该唯一
    private String key;

    //缓存的时间
    private long cacheTime;

    /**
     * 在数据超过缓存之后，依旧需要使用上一次缓存好的缓存数据无效数据，将这个数据返回。
     */
    private Object invalidData;

    /**
     * 代表使用无效数据
     */
    private boolean usedInvalidData;

    /**
     * 是否在缓存过期后删除缓存
     */
    private boolean deleteInvalidData;

    DataCacheKeyEnum(int type, String key, long cacheTime, Object invalidData, boolean usedInvalidData, boolean deleteInvalidData) {
        this.type = type;
        this.key = key;
        this.cacheTime = cacheTime;
        this.invalidData = invalidData;
        this.usedInvalidData = usedInvalidData;
        this.deleteInvalidData = deleteInvalidData;
    }

    /**
     * Builds a new DataCacheKey on every call; a null argument throws NullPointerException.
     */
    public static DataCacheKey convert2DataCacheKey(DataCacheKeyEnum dataCacheKeyEnum) {
        return new DataCacheKey(dataCacheKeyEnum.getType(), dataCacheKeyEnum.getKey(), dataCacheKeyEnum.getCacheTime(), dataCacheKeyEnum.getInvalidData(), dataCacheKeyEnum.isUsedInvalidData(), dataCacheKeyEnum.isDeleteInvalidData());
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

    public Object getInvalidData() {
        return invalidData;
    }

    public boolean isUsedInvalidData() {
        return usedInvalidData;
    }

    public boolean isDeleteInvalidData() {
        return deleteInvalidData;
    }
}
