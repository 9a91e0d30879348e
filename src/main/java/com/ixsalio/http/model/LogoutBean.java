/*
 * Exposes only an int code, which reads 0 when unfilled.
 */
package com.ixsalio.http.model;

public class LogoutBean {

    private int code;

    public int getCode() {
        return code;
    }
}
