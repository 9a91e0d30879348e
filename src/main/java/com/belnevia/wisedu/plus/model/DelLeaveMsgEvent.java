/*
 * Carries a single public long id, which is 0 when not set.
 */
package com.belnevia.wisedu.plus.model;

public class DelLeaveMsgEvent {

    public long id;
}
