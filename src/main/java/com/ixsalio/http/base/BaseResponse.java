package com.ixsalio.http.base;

/**
 * The envelope of the learning API: {"code": 200, "msg": "...", "data": ...}. Any other code is a
 * failure whose msg is the server's message.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
