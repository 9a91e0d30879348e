/*
 * Pairs a TodayTao with an int state code; both are fixed at construction and read through
 * getters, with no setters.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.plus.model.TodayTao;

public class PublishTaoSuccessEvent {

    private TodayTao todayTao;
    private int state;//1、2 发布 其他 修改

    public PublishTaoSuccessEvent(TodayTao todayTao, int state) {
        this.todayTao = todayTao;
        this.state = state;
    }

    public TodayTao getTodayTao() {
        return todayTao;
    }

    public int getState() {
        return state;
    }
}
