/*
 * Carries a numeric code and a message; ChangePassBean and DeleteFocusBean reuse it unchanged.
 */
package com.ixsalio.http.model;

public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
