/*
 * Carries one user id, fixed by the constructor and read through getExpandUserId; there is no
 * setter.
 */
package com.belnevia.wisedu.user.bean.event;

public class AcceptJoinInvitationEvent {

    private String expandUserId;

    public AcceptJoinInvitationEvent(String expandUserId) {
        this.expandUserId = expandUserId;
    }

    public String getExpandUserId() {
        return expandUserId;
    }
}
