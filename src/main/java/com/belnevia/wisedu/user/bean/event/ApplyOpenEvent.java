/*
 * Carries one success flag fixed by the constructor, with no getter here.
 */
package com.belnevia.wisedu.user.bean.event;

public class ApplyOpenEvent {

    private boolean success;

    public ApplyOpenEvent(boolean success) {
        this.success = success;
    }
}
