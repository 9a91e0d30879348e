/*
 * Wraps one TodayTao list; getList returns the stored reference, which is null until the field is
 * filled.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

/**
 * 首页的今日淘卡片
 */
public class HomeTaoBean {

    private List<TodayTao> list;

    public List<TodayTao> getList() {
        return list;
    }
}
