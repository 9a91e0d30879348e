/*
 * Exposes only an int returnCode, left at 0 when unfilled.
 */
package com.ixsalio.http.model;

public class HandsUpDown {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
