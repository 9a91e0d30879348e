package com.ixsalio.http.rxjava;

/**
 * A response whose code is not a success; the message is the server's.
 */
public class ApiException extends RuntimeException {
    public ApiException(String errmsg) {
        super(errmsg);
    }

    public String getErrmsg() {
        return getMessage();
    }
}
