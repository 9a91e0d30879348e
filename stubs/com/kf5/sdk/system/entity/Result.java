// Stand-in for the KF5 support SDK (com.kf5.sdk.system.entity.Result): a JSON answer {"code", "message", "data"}.
package com.kf5.sdk.system.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class Result<T> {
    private int code;
    private String message;
    private T data;

    public static <T> Result<T> fromJson(String json, Class<T> type) {
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(json, JsonObject.class);
        Result<T> result = new Result<>();
        result.code = object.get("code").getAsInt();
        result.message = object.has("message") ? object.get("message").getAsString() : null;
        result.data = object.has("data") ? gson.fromJson(object.get("data"), type) : null;
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
