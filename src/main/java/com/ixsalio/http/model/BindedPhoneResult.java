/*
 * Gives a mobile string nested under data. When nothing fills data it stays null, so check it
 * before calling getMobile.
 */
package com.ixsalio.http.model;

public class BindedPhoneResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
