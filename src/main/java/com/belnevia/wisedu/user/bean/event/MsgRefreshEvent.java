/*
 * Carries one flag fixed at construction and read through isReselcet.
 */
package com.belnevia.wisedu.user.bean.event;

public class MsgRefreshEvent {

    private boolean reselcet;

    public MsgRefreshEvent(boolean reselcet) {
        this.reselcet = reselcet;
    }

    public boolean isReselcet() {
        return reselcet;
    }
}
