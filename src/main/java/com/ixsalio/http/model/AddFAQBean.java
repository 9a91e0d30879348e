/*
 * Response model carrying only a message string, read through getMsg.
 */
package com.ixsalio.http.model;

public class AddFAQBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
