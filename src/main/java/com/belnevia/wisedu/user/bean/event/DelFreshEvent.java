/*
 * Carries the id of a fresh item in a public, mutable field.
 */
package com.belnevia.wisedu.user.bean.event;

public class DelFreshEvent {

    public String freshId;

    public DelFreshEvent(String freshId) {
        this.freshId = freshId;
    }
}
