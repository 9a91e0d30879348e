/*
 * Exposes only an int returnCode, which stays 0 when left unfilled.
 */
package com.ixsalio.http.model;

public class CancelRaiseHands {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
