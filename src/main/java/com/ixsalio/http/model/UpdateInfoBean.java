/*
 * Response with an int code and a message string.
 */
package com.ixsalio.http.model;

public class UpdateInfoBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
