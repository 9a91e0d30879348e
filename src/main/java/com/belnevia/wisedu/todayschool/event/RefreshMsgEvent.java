/*
 * Event carrying one int count, fixed when the event is built.
 */
package com.belnevia.wisedu.todayschool.event;

public class RefreshMsgEvent {
    private int count;

    public RefreshMsgEvent(int count) {
        this.count = count;
    }
}
