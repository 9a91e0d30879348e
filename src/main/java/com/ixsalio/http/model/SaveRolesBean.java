/*
 * Response carrying only returnCode; nothing else in the body is read.
 */
package com.ixsalio.http.model;

public class SaveRolesBean {

    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
