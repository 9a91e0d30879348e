/*
 * Holds a returnCode and a data part with name, message and mobile strings, all read-only. data is
 * null when unfilled, so check it before reading the three strings.
 */
package com.ixsalio.http.model;

public class InsertClassTeacherBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String message;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
