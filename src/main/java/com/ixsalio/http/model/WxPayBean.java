/*
 * Response with returnCode and a DataBean of seven string values: appid, partnerid, prepayid,
 * package, noncestr, timestamp and sign.
 */
package com.ixsalio.http.model;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {

    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot be a field name, so the JSON key "package" is
         * mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, not a number, so it can be passed on exactly as received.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
