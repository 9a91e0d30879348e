/*
 * Pairs the edited TodayTao with an int option code; both are fixed at construction and read
 * through getters.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.plus.model.TodayTao;

public class MyTaoEditEvent {

    private TodayTao todayTao;
    private int option;//1 下架 2 删除

    public MyTaoEditEvent(TodayTao todayTao, int option) {
        this.todayTao = todayTao;
        this.option = option;
    }

    public TodayTao getTodayTao() {
        return todayTao;
    }

    public int getOption() {
        return option;
    }
}
