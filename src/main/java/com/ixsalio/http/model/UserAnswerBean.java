/*
 * Response with an int returnCode and a msg string.
 */
package com.ixsalio.http.model;

public class UserAnswerBean {

    private int returnCode;
    private String msg;

    public int getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
