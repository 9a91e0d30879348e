/*
 * Carries one int type fixed at construction, with no getter here.
 */
package com.belnevia.wisedu.user.bean.event;

public class DoBlackListEvent {

    private int type;

    public DoBlackListEvent(int type) {
        this.type = type;
    }
}
