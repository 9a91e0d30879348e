/*
 * Holds one string, datas, which its getter returns as it is.
 */
package zzxx.bean;

public class LoginBean {
    private String datas;

    public String getDatas() {
        return datas;
    }
}
