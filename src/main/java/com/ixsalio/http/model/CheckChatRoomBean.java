package com.ixsalio.http.model;

public class CheckChatRoomBean {

    private int returnCode;
    /**
     * 1 while the teacher has closed the chat of the live.
     */
    private int data;

    public int getReturnCode() {
        return returnCode;
    }

    public int getData() {
        return data;
    }
}
