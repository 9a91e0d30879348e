package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * H5，JS授权校验API
 */
public interface JsAuthApi {

    /**
     * H5，JS授权校验
     *
     * @param params
     * <p>
     * contentType: application/json
     * {
     * 	"appKey": "string",
     * 	"tenantId": "string",
     * 	"url": "string"
     * }
     *
     * @return
     */
    @POST("client/validate")
    Observable<Wrapper<Object>> authJsApi(@Body Map<String, Object> params);
}
