package com.ixsalio.zzxx.collect.classCollect.test;

/**
 * Mode of the collection page; leaving filter or delete mode returns to COMMON.
 */
enum Status{
    /**
     * 筛选
     */
    FILTRATE,
    /**
     * 管理
     */
    DELETE,
    /**
     * 普通
     */
    COMMON,
    /**
     * 无数据
     */
    EMPTY

}
