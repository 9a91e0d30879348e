/*
 * Event carrying one isSet flag, set at construction and read through isSet().
 */
package com.belnevia.wisedu.todayschool.event;

public class SetWorkTimeEvent {
    private boolean isSet;

    public SetWorkTimeEvent(boolean isSet) {
        this.isSet = isSet;
    }

    public boolean isSet() {
        return isSet;
    }
}
