/*
 * Holds one token string from a response, which is null if the key is missing.
 */
package com.ixsalio.http.model;

public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
