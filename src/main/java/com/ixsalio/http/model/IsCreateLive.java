/*
 * Exposes only an int returnCode, which reads 0 when unfilled.
 */
package com.ixsalio.http.model;

public class IsCreateLive {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
