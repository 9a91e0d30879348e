/*
 * Response whose only read value is the integer code, which is 0 when absent.
 */
package com.ixsalio.http.model;

public class SetGroupNameBean {

    private int code;

    public int getCode() {
        return code;
    }
}
