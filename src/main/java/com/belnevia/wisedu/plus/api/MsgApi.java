package com.belnevia.wisedu.plus.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 应用消息服务接口（地址来自 mp_msg_server_url）
 */
public interface MsgApi {

    /**
     * 消息已读状态；body：userId、schoolCode、sign、msgIds
     */
    @POST("msg/status")
    Observable<JsonObject> getMessageStatus(@Header("appId") String appId,
                                            @Header("accessToken") String accessToken,
                                            @Body JsonObject body);
}
