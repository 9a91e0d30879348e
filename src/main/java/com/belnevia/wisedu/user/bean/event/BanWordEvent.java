/*
 * Carries an error message fixed at construction and readable through getErrMsg.
 */
package com.belnevia.wisedu.user.bean.event;

public class BanWordEvent {

    private String errMsg;

    public BanWordEvent(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
