/*
 * Holds a flat set of String values, an int returnCode and a nested data object, each exposed
 * through a setter and a getter that store or return the field unchanged.
 */
package com.ixsalio.http.model;

public class SysIsReadBean {

    private String msg;
    /**
     * Kept as a String, while UserFamilyListBean holds a field of the same name as an int.
     */
    private String schId;
    private int returnCode;
    private String nameUser;
    /**
     * Starts null. Because DataEntity declares no fields, even a set value carries no content.
     */
    private DataEntity data;

    private String nameCode;
    private String operateKey;
    private String codeModule;
    private String userId;
    private String key;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public void setCodeModule(String codeModule) {
        this.codeModule = codeModule;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsg() {
        return msg;
    }

    public String getSchId() {
        return schId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getNameUser() {
        return nameUser;
    }

    public DataEntity getData() {
        return data;
    }

    public String getNameCode() {
        return nameCode;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public String getCodeModule() {
        return codeModule;
    }

    public String getUserId() {
        return userId;
    }

    public String getKey() {
        return key;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing SysIsReadBean and must be
     * created as outer.new DataEntity(). Code that builds classes through a no-argument
     * constructor cannot create it on its own.
     */
    public class DataEntity {


    }
}
