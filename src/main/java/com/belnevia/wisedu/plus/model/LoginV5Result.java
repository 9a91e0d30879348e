/*
 * Holds a user id, name, tenant id and user type, plus a password-change description and url. Only
 * that last pair has setters, so callers can replace those two while the identity fields can't be
 * changed through this type.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 登录或切换后的身份
 */
public class LoginV5Result {

    private String userId;
    private String name;
    private String tenantId;
    private String userType;
    private String modifyPassDescr;
    private String modifyPassUrl;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserType() {
        return userType;
    }

    public String getModifyPassDescr() {
        return modifyPassDescr;
    }

    public void setModifyPassDescr(String modifyPassDescr) {
        this.modifyPassDescr = modifyPassDescr;
    }

    public String getModifyPassUrl() {
        return modifyPassUrl;
    }

    public void setModifyPassUrl(String modifyPassUrl) {
        this.modifyPassUrl = modifyPassUrl;
    }
}
