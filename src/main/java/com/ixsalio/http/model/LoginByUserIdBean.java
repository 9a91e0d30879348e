/*
 * Holds a login reply whose envelope differs from the other beans: an int code and a message
 * string, with data typed as String and datas as an object.
 */
package com.ixsalio.http.model;

public class LoginByUserIdBean {

    /**
     * code : 200
     * data : null
     * datas : {}
     * message : 获取成功
     */

    private int code;
    private String data;
    /**
     * The sample shows datas as an empty object, and this memberless inner class keeps nothing
     * from it.
     */
    private DatasEntity datas;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public String getMessage() {
        return message;
    }

    public class DatasEntity {
    }
}
