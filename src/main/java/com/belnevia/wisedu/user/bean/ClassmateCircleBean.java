/*
 * Holds a circle query result: a TopCircle, a list of items belonging to it, and a general
 * FreshItem list, all as plain get/set pairs.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.TopCircle;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学圈 圈子请求结果bean
 */

public class ClassmateCircleBean {

    private TopCircle topCircle;
    private List<FreshItem> topCircleList;
    private List<FreshItem> freshItemList;

    public TopCircle getTopCircle() {
        return topCircle;
    }

    public void setTopCircle(TopCircle topCircle) {
        this.topCircle = topCircle;
    }

    public List<FreshItem> getTopCircleList() {
        return topCircleList;
    }

    public void setTopCircleList(List<FreshItem> topCircleList) {
        this.topCircleList = topCircleList;
    }

    /**
     * Returns a fresh empty list when nothing was set, so callers can iterate without a null
     * check. Items added to that returned list are not kept by the bean. The other two getters can
     * return null.
     */
    public List<FreshItem> getFreshItemList() {
        return freshItemList == null ? new ArrayList<FreshItem>() : freshItemList;
    }

    public void setFreshItemList(List<FreshItem> freshItemList) {
        this.freshItemList = freshItemList;
    }
}
