/*
 * Wraps an int code and a nested record holding a string now and two ints, p and t, each 0 when
 * not filled.
 */
package zzxx.bean;

public class UserTypeBean {
    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String now;
        private int p;
        private int t;

        public String getNow() {
            return now;
        }

        public int getP() {
            return p;
        }

        public int getT() {
            return t;
        }
    }
}
