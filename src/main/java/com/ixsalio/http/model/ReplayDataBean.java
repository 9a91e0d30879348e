/*
 * Response with a return code and a list of files, each giving its fileType and two addresses,
 * downloadUrl and hdFlvUrl.
 */
package com.ixsalio.http.model;

import java.util.List;

public class ReplayDataBean {

    /**
     * A primitive int, so an absent key reads as 0 rather than null.
     */
    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String fileType;
        private String downloadUrl;
        private String hdFlvUrl;

        public String getFileType() {
            return fileType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getHdFlvUrl() {
            return hdFlvUrl;
        }
    }
}
