/*
 * Holds a returnCode and data.forbidRaiseHands. The boolean reads false both when it was sent as
 * false and when it was never filled, and data itself may be null.
 */
package com.ixsalio.http.model;

public class HandsUpStatus {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean forbidRaiseHands;

        public boolean isForbidRaiseHands() {
            return forbidRaiseHands;
        }
    }
}
