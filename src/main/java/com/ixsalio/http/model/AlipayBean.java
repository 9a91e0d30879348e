/*
 * Response model with a return code and a data object holding one html string.
 */
package com.ixsalio.http.model;

public class AlipayBean {

    private DataBean data;
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public static class DataBean {

        private String html;

        public String getHtml() {
            return html;
        }
    }
}
