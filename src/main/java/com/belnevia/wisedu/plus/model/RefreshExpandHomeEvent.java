/*
 * Carries one gender string, set by the constructor and readable only through getGender.
 */
package com.belnevia.wisedu.plus.model;

public class RefreshExpandHomeEvent {

    private String gender;

    public RefreshExpandHomeEvent(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
