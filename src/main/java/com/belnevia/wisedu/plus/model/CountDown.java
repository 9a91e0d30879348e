/*
 * Holds an int countdown and a tip message, read through getters only.
 */
package com.belnevia.wisedu.plus.model;

public class CountDown {

    private int countdown;
    private String tipMsg;

    public int getCountdown() {
        return countdown;
    }

    public String getTipMsg() {
        return tipMsg;
    }
}
