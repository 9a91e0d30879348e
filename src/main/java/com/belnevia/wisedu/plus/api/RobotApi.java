package com.belnevia.wisedu.plus.api;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.model.RobotSession;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 机器人接口
 */
public interface RobotApi {

    /**
     * 部分接口传值
     */
    @POST("reciveWebMessage")
    Observable<RobotSession> getWebMessage(@Body JsonObject param);

}
