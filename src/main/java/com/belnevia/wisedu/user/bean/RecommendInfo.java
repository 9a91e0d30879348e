/*
 * Gathers the pieces of the recommend page into one object through setters. Each setter stores the
 * reference it is given without copying, so later changes to a passed list show here. The class
 * defines no getters.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

/**
 * 推荐页一次取回的内容：专题、今日淘、福利社、置顶与推荐资讯
 */
public class RecommendInfo {

    private TopicBean topicBean;
    private List<TodayTao> taoList;
    private List<WelfareAgencyBean> welfareList;
    /**
     * Kept apart from freshItemList, although both lists hold FreshItem.
     */
    private List<FreshItem> topFreshList;
    private List<FreshItem> freshItemList;

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public void setTaoList(List<TodayTao> taoList) {
        this.taoList = taoList;
    }

    public void setWelfareList(List<WelfareAgencyBean> welfareList) {
        this.welfareList = welfareList;
    }

    public void setTopFreshList(List<FreshItem> topFreshList) {
        this.topFreshList = topFreshList;
    }

    public void setFreshItemList(List<FreshItem> freshItemList) {
        this.freshItemList = freshItemList;
    }
}
