/*
 * Declares the Retrofit endpoints for the maker feature under v3/maker. These cover a card
 * summary, product listings and details, publishing and deleting products, buyer and seller order
 * lists with order actions, and product likes and comments. Each call yields an RxJava Observable
 * of Wrapper<T> built by the Retrofit instance that creates this interface, and no request is sent
 * until it is subscribed. Most list calls page by offset and limit, while the comment list pages
 * by a limit and a long timestamp. Order and product actions name their target by an id placed in
 * the URL path rather than in a body.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.Maker;
import com.belnevia.wisedu.plus.model.MakerCard;
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.plus.model.MakerOrder;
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
 * Order handling is split by role. buyerCreateOrder posts a Map body and gets a String payload
 * back in the wrapper. The seller accepts, rejects or finishes an order by orderId, and buyer and
 * seller each have their own cancel path. Nothing in this interface checks an order's state, so it
 * does not enforce any ordering between create, accept, finish and evaluateOrder; that is up to
 * callers. getLikeList combines a productId in the path with limit and offset queries. The two
 * comment-posting calls return a CommonResult. delSellerOrder posts to order/del, a path with no
 * buyer or seller segment.
 */
public interface MakerApi {

    /*************************************************万能之手接口*****************************************/

    /**
     * 万能卡
     *
     * @return
     */
    @GET("v3/maker/card/index")
    Observable<Wrapper<MakerCard>> getMakerCard();

    /**
     * 我的列表
     */
    @GET("v3/maker/member/product/list")
    Observable<Wrapper<List<MakerMyListBean>>> getMakerMyList(@Query("offset") int offset, @Query("limit") int limit);


    /**
     *品牌列表
     */
    @GET("v3/maker/product/index")
    Observable<Wrapper<List<Maker>>> getHomeMakerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 品牌详情
     */
    @GET("v3/maker/product/detail/{productId}")
    Observable<Wrapper<MakerDetail>> getMakerDetail(@Path("productId") String productId);

    /**
     * 我的订单,卖家
     */
    @GET("v3/maker/order/seller/list")
    Observable<Wrapper<List<MakerOrder>>> getMakerSellerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 我的订单，买家
     */
    @GET("v3/maker/order/buyer/list")
    Observable<Wrapper<List<MakerOrder>>> getMakerBuyerList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 订单详情
     */
    @GET("v3/maker/order/detail/{orderId}")
    Observable<Wrapper<MakerOrder>> getMakerOrderDetail(@Path("orderId") String orderId);

    /**
     * 我的待处理订单数量
     */
    @GET("v3/maker/order/seller/pend/num")
    Observable<Wrapper<Integer>> getMakerPendNum();

    /**
     * 申请成为万能之手讲师
     */
    @POST("v3/maker/member/product/apply")
    Observable<Wrapper<Object>> applyMakerProduct(@Body Map<String,Object> params);

    /**
     * 删除发布
     */
    @POST("v3/maker/member/product/del/{productId}")
    Observable<Wrapper<Object>> delMakerProduct(@Path("productId") String productId);

    /**
     * 创建万能之手订单
     */
    @POST("v3/maker/order/buyer/create")
    Observable<Wrapper<String>> buyerCreateOrder(@Body Map<String,Object> params);

    /**
     * 接受万能之手订单
     */
    @POST("v3/maker/order/seller/accept/{orderId}")
    Observable<Wrapper<Object>> acceptSellerOrder(@Path("orderId")String orderId);

    /**
     * 拒绝接受万能之手订单
     */
    @POST("v3/maker/order/seller/reject/{orderId}")
    Observable<Wrapper<Object>> rejectSellerOrder(@Path("orderId")String orderId);

    /**
     * 撤销万能之手订单 买家
     */
    @POST("v3/maker/order/buyer/cancel/{orderId}")
    Observable<Wrapper<Object>> cancelBuyerOrder(@Path("orderId")String orderId);

    /**
     * 撤销万能之手订单 卖家
     */
    @POST("v3/maker/order/seller/cancel/{orderId}")
    Observable<Wrapper<Object>> cancelSellerOrder(@Path("orderId")String orderId);

    /**
     * 完成服务
     */
    @POST("v3/maker/order/seller/finish/{orderId}")
    Observable<Wrapper<Object>> finishSellerOrder(@Path("orderId")String orderId);

    /**
     * 点赞
     */
    @POST("v3/maker/product/like/do/{productId}")
    Observable<Wrapper<Object>> makerLike(@Path("productId") String productId);

    /**
     * 取消点赞
     */
    @POST("v3/maker/product/like/undo/{productId}")
    Observable<Wrapper<Object>> makerUnLike(@Path("productId") String productId);

    /**
     * 获取评论列表
     */
    @GET("v3/maker/product/comment/list")
    Observable<Wrapper<List<Comment>>> getCommentList(@Query("productId") String productId, @Query("limit") int limit, @Query("timestamp") long timestamp);

    /**
     * 点赞列表
     */
    @GET("v3/maker/product/like/list/{productId}")
    Observable<Wrapper<List<UserSimple>>> getLikeList(@Path("productId") String productId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * 发布评论
     */
    @POST("v3/maker/product/comment")
    Observable<Wrapper<CommonResult>> publishMakerComment(@Body Map<String,String> params);

    /**
     * 回复评论
     */
    @POST("v3/maker/product/comment/reply")
    Observable<Wrapper<CommonResult>> replyMakerComment(@Body Map<String,String> params);

    /**
     * 删除评论
     */
    @POST("v3/maker/product/comment/del/{id}")
    Observable<Wrapper<Object>> delComment(@Path("id") String id);

    /**
     * 评价订单
     */
    @POST("v3/maker/order/buyer/grade")
    Observable<Wrapper<Object>>  evaluateOrder(@Body Map<String,Object> params);

    /**
     * 删除我的订单
     */
    @POST("v3/maker/order/del/{orderId}")
    Observable<Wrapper<Object>> delSellerOrder(@Path("orderId") String orderId);

}
