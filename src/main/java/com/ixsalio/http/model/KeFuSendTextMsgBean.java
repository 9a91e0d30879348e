/*
 * Holds the reply to a text-message send: returnCode, msg and datas, which the sample shows as
 * null, and an empty data object.
 */
package com.ixsalio.http.model;

public class KeFuSendTextMsgBean {

    /**
     * data : null
     * datas : null
     * msg : null
     * returnCode : 1500
     */

    private DataEntity data;
    private String datas;
    private String msg;
    private int returnCode;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public DataEntity getData() {
        return data;
    }

    public String getDatas() {
        return datas;
    }

    /**
     * Inner and memberless, so it tells a caller only whether it is null; creating one needs an
     * enclosing bean.
     */
    public class DataEntity {
    }
}
