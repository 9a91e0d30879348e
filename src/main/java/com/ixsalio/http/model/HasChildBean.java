/*
 * Holds schSetting under datas, with read-only domain, idsUrl and isOpen values.
 */
package com.ixsalio.http.model;

public class HasChildBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private SchSettingBean schSetting;

        public SchSettingBean getSchSetting() {
            return schSetting;
        }

        public static class SchSettingBean {

            private String domain;
            private String idsUrl;
            /**
             * isOpen is a boxed Integer, so it is null when unfilled, and unboxing it into an int
             * then throws NullPointerException. Compare it with equals or check for null first.
             */
            private Integer isOpen;

            public String getDomain() {
                return domain;
            }

            public String getIdsUrl() {
                return idsUrl;
            }

            public Integer getIsOpen() {
                return isOpen;
            }
        }
    }
}
