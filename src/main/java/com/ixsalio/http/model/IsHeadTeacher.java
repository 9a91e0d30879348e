/*
 * Holds a returnCode and a data string, both read-only and 0 or null when unfilled.
 */
package com.ixsalio.http.model;

public class IsHeadTeacher {

    private int returnCode;
    private String data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getData() {
        return data;
    }
}
