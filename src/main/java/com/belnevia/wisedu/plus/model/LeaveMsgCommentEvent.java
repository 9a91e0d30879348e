/*
 * Carries a message id and an isAdd flag as public mutable fields.
 */
package com.belnevia.wisedu.plus.model;

public class LeaveMsgCommentEvent {

    public long msgId;
    public boolean isAdd;
}
