/*
 * Builds a request from liveId, userId and stuId; liveId can be set from an int or from text.
 */
package com.ixsalio.http.model;

public class HandsUp {

    private int liveId;
    private String userId;
    private String stuId;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
     * liveId is then left unchanged; "42" sets 42.
     */
    public void setLiveId(String liveId) {
        this.liveId = Integer.parseInt(liveId);
    }
}
