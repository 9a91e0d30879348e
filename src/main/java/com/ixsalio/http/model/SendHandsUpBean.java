/*
 * Response whose data is an untyped Object.
 */
package com.ixsalio.http.model;

public class SendHandsUpBean {

    private int returnCode;
    /**
     * Parsed by Gson into whatever JSON type arrives: a map for an object, a list for an array, or
     * a String, Double or Boolean for a value.
     */
    private Object data;

    public int getReturnCode() {
        return returnCode;
    }

    public Object getData() {
        return data;
    }
}
