/*
 * Holds a type, typeName and jumpUrl, all as Strings, with setters so an instance can be filled in
 * code as well as parsed.
 */
package com.ixsalio.http.model;

public class XgPushBean {

    /**
     * A String even when the sender uses digits, so compare it as text.
     */
    private String type;
    private String typeName;
    private String jumpUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
