/*
 * Event carrying one isChanged flag, fixed when the event is built.
 */
package com.belnevia.wisedu.todayschool.event;

public class AddOrDeleteFocusEvent {
    private boolean isChanged;

    public AddOrDeleteFocusEvent(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
