/*
 * Read-only record of one collected entry: its collection time, a long paging value, a
 * delete-status string, and a FreshItem or LinkBean payload.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;

/**
 * 一条收藏：新鲜事或H5链接；timeValue 用于分页
 */
public class FreshCollectVo {

    private String collectTime;
    /**
     * A long, matching the timeValue argument that getCollectList in CollectContract pages with.
     */
    private long timeValue;
    private String freshDeleteStatus;//DISABLE 已删除
    private FreshItem fresh;
    private LinkBean link;

    public String getCollectTime() {
        return collectTime;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public String getFreshDeleteStatus() {
        return freshDeleteStatus;
    }

    public FreshItem getFresh() {
        return fresh;
    }

    public LinkBean getLink() {
        return link;
    }
}
