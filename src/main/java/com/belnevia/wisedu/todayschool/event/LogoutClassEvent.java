/*
 * Event with an isLogout flag; BanZhuRenActivity reloads its classes on any one.
 */
package com.belnevia.wisedu.todayschool.event;

public class LogoutClassEvent {
    private boolean isLogout;

    public LogoutClassEvent(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public boolean isLogout() {
        return isLogout;
    }
}
