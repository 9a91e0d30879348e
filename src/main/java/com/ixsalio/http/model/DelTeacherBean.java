/*
 * Holds a returnCode and msg text, read-only; unfilled fields stay 0 and null.
 */
package com.ixsalio.http.model;

public class DelTeacherBean {

    private String msg;
    private int returnCode;

    public String getMsg() {
        return msg;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
