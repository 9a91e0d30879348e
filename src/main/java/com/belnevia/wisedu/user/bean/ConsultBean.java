/*
 * Holds two FreshItem lists, the top items and the regular items, set through setters; the class
 * has no getters and no logic.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;

import java.util.List;

/**
 * 资讯列表：置顶的与推荐的
 */
public class ConsultBean {

    private List<FreshItem> topFreshList;
    private List<FreshItem> freshItemList;

    public void setTopFreshList(List<FreshItem> topFreshList) {
        this.topFreshList = topFreshList;
    }

    public void setFreshItemList(List<FreshItem> freshItemList) {
        this.freshItemList = freshItemList;
    }
}
