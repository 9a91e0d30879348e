/*
 * Retrofit interface for the second-hand market: categories, listings, a single item, deleting,
 * polishing, status changes, likes, and comments with replies. Listings and comment pages page by
 * the time cursor; the like list pages by offset instead. Writes send a string map as the POST
 * body and come back as Wrapper Observables.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 今日淘（二手交易）接口。列表按发布时间分页：timestamp 为上一页最后一条的发布时间，0 为第一页
 */
public interface TaoApi {

    @GET("v3/tao/category/list")
    Observable<Wrapper<List<TaoCategory>>> getTaoCategory();

    /**
     * status：1 在售；categoryId 为空时不限分类
     */
    @GET("v3/tao/list")
    Observable<Wrapper<List<TodayTao>>> getTaoList(@Query("keyword") String keyword, @Query("limit") int limit,
                                                   @Query("timestamp") long timestamp, @Query("status") int status,
                                                   @Query("categoryId") String categoryId);

    /**
     * userId 为空时为当前用户
     */
    @GET("v3/tao/my/list")
    Observable<Wrapper<List<TodayTao>>> getMyTaoList(@Query("userId") String userId, @Query("limit") int limit,
                                                     @Query("timestamp") long timestamp, @Query("status") int status);

    /**
     * The wid fills the path and is URL-encoded by Retrofit.
     */
    @GET("v3/tao/detail/{wid}")
    Observable<Wrapper<TodayTao>> getTao(@Path("wid") String wid);

    /**
     * Delete answers a CommonResult, while polish and status update answer untyped Object.
     */
    @POST("v3/tao/del")
    Observable<Wrapper<CommonResult>> delTao(@Body Map<String, String> params);

    /**
     * 擦亮（重新置顶）
     */
    @POST("v3/tao/polish")
    Observable<Wrapper<Object>> polishTao(@Body Map<String, String> params);

    @POST("v3/tao/status/update")
    Observable<Wrapper<Object>> updateTaoStatus(@Body Map<String, String> params);

    /**
     * Like is a POST with a parameter map; its answer payload is untyped.
     */
    @POST("v3/tao/like")
    Observable<Wrapper<Object>> taoLike(@Body Map<String, String> params);

    /**
     * Unlike the listings, this pages by limit and offset, not by timestamp.
     */
    @GET("v3/tao/like/list/{taoId}")
    Observable<Wrapper<List<UserSimple>>> getLikeList(@Path("taoId") String taoId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Comments page by timestamp like the listings, keyed by taoId in the query, and use the
     * shared Comment bean.
     */
    @GET("v3/tao/comment/list")
    Observable<Wrapper<List<Comment>>> getCommentList(@Query("taoId") String taoId, @Query("limit") int limit, @Query("timestamp") long timestamp);

    /**
     * Publishing a comment and replying to one are separate endpoints, and both answer
     * CommonResult.
     */
    @POST("v3/tao/comment")
    Observable<Wrapper<CommonResult>> publishTaoComment(@Body Map<String, String> params);

    @POST("v3/tao/comment/reply")
    Observable<Wrapper<CommonResult>> replyTaoComment(@Body Map<String, String> params);

    /**
     * Comment deletion also takes a parameter map and answers CommonResult.
     */
    @POST("v3/tao/comment/del")
    Observable<Wrapper<CommonResult>> delComment(@Body Map<String, String> params);
}
