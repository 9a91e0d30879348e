/*
 * Read-only pair of bannerId and innerAppUrl strings, exposed by getters only.
 */
package com.belnevia.wisedu.plus.model;

public class ServiceDisplay {

    private String bannerId;
    private String innerAppUrl;

    public String getBannerId() {
        return bannerId;
    }

    public String getInnerAppUrl() {
        return innerAppUrl;
    }
}
