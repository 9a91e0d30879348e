/*
 * Holds one user's profile as string fields plus an int charm, all read-only through getters;
 * charm is 0 when it was never set.
 */
package com.belnevia.wisedu.plus.model;

public class ExpandUser {

    private String userId;
    private String alias;
    private String avatar;
    private String gender;
    private int charm;
    private String introduction;

    public String getUserId() {
        return userId;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getCharm() {
        return charm;
    }

    public String getIntroduction() {
        return introduction;
    }
}
