package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.model.CommentPublic;
import com.belnevia.wisedu.plus.model.DataQueryDoneTask;
import com.belnevia.wisedu.plus.model.DataQueryProcessTrace;
import com.belnevia.wisedu.plus.model.DataQueryTodoTask;
import com.belnevia.wisedu.plus.model.DataShowComments;
import com.belnevia.wisedu.plus.model.ProcessTracePublic;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.model.WrapperAmp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 学校 amp 服务接口（地址来自 amp_server / amp_server_2 或租户的 taskUrl，以 "/" 结尾）
 */
public interface AmpApi {

    /*************************************************应用*****************************************/

    @GET("guestAppList.json")
    Observable<WrapperAmp<List<AppService>>> getGuestAppServiceList();

    /**
     * The path has no leading slash, so it is appended to the base path instead of replacing it.
     */
    @GET("userAppListGroupByCategory")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getAppGroupByCategoryList();

    /**
     * 开放租户：完整地址 .../guest/client/userAppListGroupByCategory
     */
    @GET
    Observable<WrapperAmp<List<AppGroupByCategory>>> getOpenTenantAppGroupByCategoryList(@Url String url);

    /**
     * Like the other catalogue reads, this takes no parameters, so the answer depends only on the
     * base URL and the session sent with it.
     */
    @GET("recommendAppList")
    Observable<WrapperAmp<List<AppService>>> getRecommendAppServiceList();

    @GET("favorite/list")
    Observable<WrapperAmp<List<AppService>>> getStoreAppServiceList();

    @FormUrlEncoded
    @POST("favorite/add")
    Observable<WrapperAmp<Object>> favoriteAppService(@Field("appId") String appId);

    /**
     * Same form as favorite/add, so the two stay symmetric: an app id added there is removed here
     * by the same field.
     */
    @FormUrlEncoded
    @POST("favorite/delete")
    Observable<WrapperAmp<Object>> cancelFavAppService(@Field("appId") String appId);

    /**
     * 收藏应用排序，appIds 以逗号分隔
     */
    @FormUrlEncoded
    @POST("favorite/order")
    Observable<WrapperAmp<Object>> saveFavAppPosition(@Field("appIds") String appIds);

    /*************************************************事务*****************************************/

    @GET("task/todo")
    Observable<WrapperAmp<DataQueryTodoTask>> getTodoTask(@Query("pageNumber") int pageNumber,
                                                          @Query("pageSize") int pageSize);

    /**
     * The public variant POSTs a parameter map instead of query paging, and its payload is left
     * untyped as Object.
     */
    @POST("task/todo/public")
    Observable<WrapperAmp<Object>> getTodoTaskPublic(@Body Map<String, String> params);

    /**
     * Pages like getTodoTask, with pageNumber and pageSize in the query string.
     */
    @GET("task/done")
    Observable<WrapperAmp<DataQueryDoneTask>> getDoneTask(@Query("pageNumber") int pageNumber,
                                                          @Query("pageSize") int pageSize);

    /**
     * Comments are looked up by app id and process instance id, with no paging.
     */
    @GET("task/comments")
    Observable<WrapperAmp<DataShowComments>> getComments(@Query("appId") String appId,
                                                         @Query("processInstanceId") String processInstanceId);

    /**
     * Answers a QueryPageRows of public comments, not the DataShowComments of getComments.
     */
    @POST("task/comments/public")
    Observable<WrapperAmp<QueryPageRows<CommentPublic>>> getCommentsPublic(@Body Map<String, String> params);

    /**
     * Pages the process track with the same pageNumber and pageSize pair as the task lists.
     */
    @GET("task/processTrack")
    Observable<WrapperAmp<DataQueryProcessTrace>> getProcessTrack(@Query("pageNumber") int pageNumber,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Like the other public variants, this posts a map and answers paged rows.
     */
    @POST("task/processTrack/public")
    Observable<WrapperAmp<QueryPageRows<ProcessTracePublic>>> getProcessTrackPublic(@Body Map<String, String> params);
}
