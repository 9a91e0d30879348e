/*
 * Declares Retrofit endpoints for tribes (group chats), their announcements, a token request and a
 * user block list. Each method returns an RxJava Observable of the server's Wrapper envelope.
 * Retrofit sends one request against its base URL only when that Observable is subscribed, so just
 * calling a method sends nothing. Most paths share the v3/cpdaily-im prefix, but the read report
 * posts under v3/baichuan, the same path that UserApi.reportTribeNoticeRead uses.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RongImApi {

    //获取自己的群聊列表
    @GET("v3/cpdaily-im/tribe/getTribeList")
    Observable<Wrapper<List<TribeInfo>>> getTribeList();

    //加入群
    @POST("v3/cpdaily-im/tribe/tribeJoin")
    Observable<Wrapper<Object>> addTrible(@Body Map<String,String> map);

    //退出群
    @POST("v3/cpdaily-im/tribe/tribeQuit")
    Observable<Wrapper<Object>> quitTribe(@Body Map<String,String> map);

    //踢出群
    @POST("v3/cpdaily-im/tribe/tribeExpel")
    Observable<Wrapper<Object>> expelTribe(@Body Map<String,Object> map);

    //获取群公告列表
    @GET("v3/cpdaily-im/tribe/announce/list")
    Observable<Wrapper<List<TribeNotice>>>  getTribeNoticeList(@Query("tribeId") String tribeId,
                                                               @Query("limit") int pageSize,
                                                               @Query("offset") int page);
    //获取群公告详情
    @GET("v3/cpdaily-im/tribe/announce/detail")
    Observable<Wrapper<TribeNotice>>  getTribeNoticeDetail(@Query("announceId") String id);

    //添加群公告
    @POST("v3/cpdaily-im/tribe/announce/create")
    Observable<Wrapper<String>> createTribeNotice(@Body Map<String,String> map);

    //获取群公告未读数量
    @GET("v3/cpdaily-im/tribe/announce/count")
    Observable<Wrapper<Integer>> getTribeNoticeCount(@Query("tribeId") String tribeId);

    //群公告已读上报
    @POST("v3/baichuan/tribe/announce/setRead/{announceId}")
    Observable<Wrapper<Object>> reportTribeNoticeRead(@Path("announceId") String announceId);

    //获取群公告弹窗
    @GET("v3/cpdaily-im/tribe/announce/popup")
    Observable<Wrapper<TribeNotice>> getTribeNoticePopup(@Query("tribeId") String tribeId);

    /**
     * Fetches one tribe by id. If tribeId is null, Retrofit leaves the query parameter out of the
     * URL instead of sending it.
     */
    @GET("v3/cpdaily-im/tribe/getTribeInfo")
    Observable<Wrapper<TribeInfo>> getTribeInfo(@Query("tribeId") String tribeId);


    /**************************屏蔽*****************************/

    @GET("v3/cpdaily-im/user/getToken")
    Observable<Wrapper<Object>> getToken();

    /**
     * shieldType is sent unchanged as the query value, and the reply is decoded as a list of
     * strings. A null shieldType drops the parameter from the URL.
     */
    @GET("v3/cpdaily-im/user/blacklist/getUserBlacklist")
    Observable<Wrapper<List<String>>> getBlackList(@Query("shieldType") String shieldType);


    /**
     * The map becomes the request body through the Retrofit converter. Its values are typed
     * Object, so callers may put in non-string values, unlike the String maps used for joining and
     * quitting tribes.
     */
    @POST("v3/cpdaily-im/user/blacklist/setUserBlacklist")
    Observable<Wrapper<Object>> addBlackList(@Body Map<String, Object> map);

    /**
     * Takes the same kind of map body as addBlackList, but posts it to the delete endpoint.
     */
    @POST("v3/cpdaily-im/user/blacklist/delUserBlacklist")
    Observable<Wrapper<Object>> removeBlackList(@Body Map<String, Object> map);


    /**************************屏蔽*****************************/


    //获取群成员列表
    @GET("v3/cpdaily-im/tribe/getTribeMembers")
    Observable<Wrapper<List<TribeUserVo>>> getTribeMembers(@Query("tribeId") String tribeId,@Query("offset")int offset,@Query("limit")int limit);
}
