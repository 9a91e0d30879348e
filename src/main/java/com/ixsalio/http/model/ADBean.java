/*
 * Read-only model of an ad response: a data object holding an image url, a jump url and an integer
 * timeLong, exposed only through getters.
 */
package com.ixsalio.http.model;

public class ADBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgUrl;
        private String jumpUrl;
        private int timeLong;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getTimeLong() {
            return timeLong;
        }
    }
}
