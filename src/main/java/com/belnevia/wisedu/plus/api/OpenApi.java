package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.model.WrapperAmp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 智慧校园储存应用接口
 */
public interface OpenApi {

    /**
     * 游客：获取应用列表（分组）
     */
    @GET("app/new/guestAppListGroupByCategory")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getGuestAppGroupByCategoryList();

    /**
     * 游客：获取应用列表
     */
    @GET("app/guestAppList.json")
    Observable<WrapperAmp<List<AppService>>> getGuestAppServiceList();

    /**
     * 注册用户：获取应用列表（分组）
     */
    @GET("app/userAppListGroupByCategory")
    Observable<WrapperAmp<List<AppGroupByCategory>>> getAppGroupByCategoryList();

    /**
     * 注册用户：获取应用列表（校方推荐）
     */
    @GET("app/recommendAppList")
    Observable<WrapperAmp<List<AppService>>> getRecommendAppServiceList();

    /**
     * 注册用户：获取应用列表（个人收藏）
     */
    @GET("app/favorite/list")
    Observable<WrapperAmp<List<AppService>>> getStoreAppServiceList();

    /**
     * 注册用户：收藏应用
     */
    @FormUrlEncoded
    @POST("app/favorite/add")
    Observable<WrapperAmp<Object>> favoriteAppService(@Field("appId") String appId,
                                                      @Field("fromPlatformType") String fromPlatformType);

    /**
     * 注册用户：删除应用
     */
    @FormUrlEncoded
    @POST("app/favorite/delete")
    Observable<WrapperAmp<Object>> cancelFavAppService(@Field("appId") String appId,
                                                       @Field("fromPlatformType") String fromPlatformType);

    /**
     * 注册用户：上报应用
     */
    @FormUrlEncoded
    @POST("app/favorite/order")
    Observable<WrapperAmp<Object>> reportFavAppService(@Field("userFavApps") String userFavApps);
}
