/*
 * Wraps a code and a nested setting whose isOpen value is reached as
 * getDatas().getSchSetting().getIsOpen(), where either step may return null.
 */
package zzxx.bean;

public class HasChildBean {
    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private SchSettingBean schSetting;

        public SchSettingBean getSchSetting() {
            return schSetting;
        }
    }

    public static class SchSettingBean {
        /**
         * Boxed, so an absent value stays null rather than 0.
         */
        private Integer isOpen;

        public Integer getIsOpen() {
            return isOpen;
        }
    }
}
