/*
 * Records one visit as a visiting id, a UserComplete profile, a display time string, a numeric
 * time value and a description, exposed through getters and setters.
 */
package com.belnevia.wisedu.plus.model;

public class Visitor {

    private String visitingId;
    private UserComplete user;
    private String visitTime;
    /**
     * Nothing here links timeValue to visitTime, so whoever fills the object must set both
     * consistently.
     */
    private long timeValue;
    private String visitDesc;

    public UserComplete getUser() {
        return user;
    }

    public void setUser(UserComplete user) {
        this.user = user;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getVisitingId() {
        return visitingId;
    }

    public void setVisitingId(String visitingId) {
        this.visitingId = visitingId;
    }
}
