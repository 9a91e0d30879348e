/*
 * Read-only record of one message's handled state: its id, a flag read through isHandled, and a
 * text description.
 */
package com.belnevia.wisedu.plus.model;

public class MsgStatus {

    private String msgId;
    private boolean isHandled;
    private String isHandledDesc;

    public String getMsgId() {
        return msgId;
    }

    public String getIsHandledDesc() {
        return isHandledDesc;
    }

    public boolean isHandled() {
        return isHandled;
    }
}
