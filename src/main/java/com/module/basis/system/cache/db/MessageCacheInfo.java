package com.module.basis.system.cache.db;

/**
 * 消息缓存的附加信息：存入 cache 表的 back1(userId)、back2(messageId)、back3(appId) 与 time
 */
public class MessageCacheInfo {
    public String userId;
    public long messageId;
    public String appId;
    public long time;
}
