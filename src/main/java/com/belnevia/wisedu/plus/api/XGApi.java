/*
 * Declares two Retrofit GET calls to the push service's open API: one looks up the tags bound to a
 * device token, the other the tokens bound to an account. Each call takes access_id, timestamp and
 * sign as query parameters and hands back its response through an RxJava Observable.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.receiver.XgTagBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 信鸽推送 openapi（签名 URL 见 PushManagerHelper）
 */
public interface XGApi {

    @GET("v2/tags/query_token_tags")
    Observable<XgTagBean> getXGTagList(@Query("access_id") String accessId,
                                       @Query("device_token") String deviceToken,
                                       @Query("timestamp") String timestamp,
                                       @Query("sign") String sign);

    @GET("v2/application/get_app_account_tokens")
    Observable<Object> getAllTokensByAccount(@Query("access_id") String accessId,
                                             @Query("account") String account,
                                             @Query("timestamp") String timestamp,
                                             @Query("sign") String sign);
}
