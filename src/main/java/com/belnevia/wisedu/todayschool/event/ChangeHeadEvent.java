/*
 * Event holding a single isChanged flag, given to its constructor.
 */
package com.belnevia.wisedu.todayschool.event;

public class ChangeHeadEvent {
    private boolean isChanged;

    public ChangeHeadEvent(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
