/*
 * Holds a returnCode and a data part with noRead, an int count, and announcement_id, a string.
 * data is null when unfilled, so check it before reading the count.
 */
package com.ixsalio.http.model;

public class GroupNotificationNumber {

    private int returnCode;
    private NotififcationData data;

    public int getReturnCode() {
        return returnCode;
    }

    public NotififcationData getData() {
        return data;
    }

    public static class NotififcationData {

        private int noRead;
        private String announcement_id;

        public int getNoRead() {
            return noRead;
        }

        public String getAnnouncement_id() {
            return announcement_id;
        }
    }
}
