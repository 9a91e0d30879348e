/*
 * Gson model for the version-check response. At the top level only data is mapped. Inside it,
 * version, appUrl and describe are mapped, and describe is read from the JSON key vDescribe. Other
 * keys are ignored.
 */
package com.module.basis.update;

import com.google.gson.annotations.SerializedName;

/**
 * 版本检查接口的返回：{"returnCode":..,"msg":..,"data":{"version":..,"appUrl":..,"vDescribe":..,"vTips":..}}
 */
public class UpdateInfoBean {

    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public static class UpdateInfo {
        private String version;
        private String appUrl;
        @SerializedName("vDescribe")
        private String describe;

        public String getVersion() {
            return version;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
