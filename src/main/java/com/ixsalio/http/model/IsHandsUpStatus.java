/*
 * Holds a returnCode and an untyped data value, so callers check its runtime type before use.
 */
package com.ixsalio.http.model;

public class IsHandsUpStatus {

    private int returnCode;
    private Object data;

    public int getReturnCode() {
        return returnCode;
    }

    public Object getData() {
        return data;
    }
}
