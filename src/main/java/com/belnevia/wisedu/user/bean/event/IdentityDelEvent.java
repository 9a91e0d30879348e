/*
 * Carries one LoginV5Result fixed at construction, with no getter in this class.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.plus.model.LoginV5Result;

public class IdentityDelEvent {

    private LoginV5Result identity;

    public IdentityDelEvent(LoginV5Result identity) {
        this.identity = identity;
    }
}
