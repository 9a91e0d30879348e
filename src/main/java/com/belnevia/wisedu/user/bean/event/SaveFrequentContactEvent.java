/*
 * Carries one UserComplete fixed at construction; this class defines no getter for it.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.plus.model.UserComplete;

public class SaveFrequentContactEvent {

    private UserComplete userComplete;

    public SaveFrequentContactEvent(UserComplete userComplete) {
        this.userComplete = userComplete;
    }
}
