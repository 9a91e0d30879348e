package com.module.basis.util.file.disk;

/**
 * 磁盘缓存(OkHTTPHelper 持有的字段类型)
 */
public final class DiskLruCache {
}
