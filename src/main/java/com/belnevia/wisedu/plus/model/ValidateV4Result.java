/*
 * Read-only result holding a tgc string and an int campus status. Nothing here assigns either
 * field.
 */
package com.belnevia.wisedu.plus.model;

public class ValidateV4Result {

    private String tgc;
    private int campusStatus;

    public String getTgc() {
        return tgc;
    }

    public int getCampusStatus() {
        return campusStatus;
    }
}
