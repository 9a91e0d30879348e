/*
 * Carries one reply count fixed at construction, with no getter here.
 */
package com.belnevia.wisedu.user.bean.event;

public class CircleReplyNumChangeEvent {

    private int num;

    public CircleReplyNumChangeEvent(int num) {
        this.num = num;
    }
}
