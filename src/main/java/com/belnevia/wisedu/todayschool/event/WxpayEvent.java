/*
 * Event carrying one isPay flag, set at construction and read through isPay().
 */
package com.belnevia.wisedu.todayschool.event;

public class WxpayEvent {
    private boolean isPay;

    public WxpayEvent(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean isPay() {
        return isPay;
    }
}
