/*
 * Declares the Retrofit endpoints for the fission social feature: friend applications and
 * invitations, user profiles and counts, and notes with their likes, comments and browse records.
 * Each method maps to one relative path under v3/fission, which Retrofit resolves against the base
 * URL of whichever instance creates this interface. Every call returns an RxJava Observable of
 * Wrapper<T>. The interface only describes requests, so nothing is sent until something
 * subscribes, and returning Observable needs an RxJava call adapter registered on that Retrofit
 * instance. Request data travels as path segments, as query parameters, or as a body built from a
 * Map or model bean by the instance's converter.
 */
package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.model.ExpandApply;
import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.model.ExpandPublishBean;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.model.FissionUser;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.user.bean.CommentRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The list endpoints for notes, likes and comments page with a limits count plus a long timeValue.
 * For getExpandLikeUsers the existing doc defines timeValue as the number of entries already
 * shown, so limits 10 with timeValue 20 asks for the third page of ten. Several methods share a
 * path: like and likeExpand both post to notes/likeNote, and acceptJoinInvitation and
 * acceptFriendInvitation both post to friendApply/accept. acceptExpandInvitation posts to
 * invitation/accept instead. Map bodies get no compile-time key checks, so callers must supply the
 * exact field names. Retrofit URL-encodes path values such as userId before substituting them.
 */
public interface ExpandApi {
    /**
     * 获取好友邀请列表
     *
     * @param userId
     * @return
     */
    @GET("v3/fission/friendApply/list/{userId}")
    Observable<Wrapper<List<ExpandApply>>> getExpandFriendInvitations(@Path("userId") String userId);

    /**
     * 接受好友申请
     *
     * @param params
     * @return
     */
    @POST("v3/fission/invitation/accept")
    Observable<Wrapper<Object>> acceptExpandInvitation(@Body Map<String, String> params);

    /**
     * 获取用户信息
     *
     * @return
     */
    @POST("v3/fission/fissionUser/get")
    Observable<Wrapper<Object>> getUser();

    /**
     * 注册
     *
     * @param fissionUser
     * @return
     */
    @POST("v3/fission/fissionUser/add")
    Observable<Wrapper<Object>> addUser(@Body FissionUser fissionUser);

    /**
     * 更新
     *
     * @param fissionUser
     * @return
     */
    @POST("v3/fission/fissionUser/update")
    Observable<Wrapper<Object>> updateUser(@Body FissionUser fissionUser);

    /**
     * 战友推荐
     *
     * @param params
     * @return
     */
    @POST("v3/fission/fissionUser/list")
    Observable<Wrapper<List<ExpandHomeBean>>> getHomeList(@Body Map<String, Object> params);

    /**
     * 查询交友申请人数
     *
     * @param userId
     * @return
     */
    @GET("v3/fission/friendApply/getApplyCount/{userId}")
    Observable<Wrapper<Integer>> getApplyCount(@Path("userId") String userId);

    /**
     * 查询好友人数
     *
     * @param userId
     * @return
     */
    @GET("v3/fission/fissionUser/getFriendsCount/{userId}")
    Observable<Wrapper<Integer>> getFriendsCount(@Path("userId") String userId);

    /**
     * 查询更多关系
     *
     * @param params {"startDate":"2018-10-01","endDate":"2018-10-30","nickname":"227","limits":"10","timeValue":"1234567"}
     * @return
     */
    @POST("v3/fission/fissionUser/friendPage")
    Observable<Wrapper<List<ExpandUser>>> getMoreRelationList(@Body Map<String, Object> params);

    /**
     * 查询知音池列表
     *
     * @return
     */
    @GET("v3/fission/fissionUser/circleList")
    Observable<Wrapper<List<ExpandUser>>> getCircleFriends();

    /**
     * 查询最近发布印记的用户列表
     *
     * @return
     */
    @GET("v3/fission/fissionUser/queryLastNotesUserList")
    Observable<Wrapper<List<ExpandUser>>> getLastNotesUserList();

    /**
     * 好友申请/绑定
     *
     * @param params
     * @return
     */
    @POST("v3/fission/friendApply/send")
    Observable<Wrapper<Object>> sendApply(@Body Map<String, String> params);

    /**
     * 发送交友邀请
     *
     * @param params
     * @return
     */
    @POST("v3/fission/invitation/send")
    Observable<Wrapper<Object>> sendInvitation(@Body Map<String, String> params);

    /**
     * 接受入群邀请
     *
     * @param params
     * @return
     */
    @POST("v3/fission/friendApply/accept")
    Observable<Wrapper<Object>> acceptJoinInvitation(@Body Map<String, String> params);

    /**
     * 获取指定用户信息
     *
     * @param userId
     * @return
     */
    @GET("v3/fission/fissionUser/getUserCenter/{userId}")
    Observable<Wrapper<ExpandHomeBean>> getUserInfoByUserId(@Path("userId") String userId);

    /**
     * 判断对方是否是自己的好友
     *
     * @return
     */
    @GET("v3/fission/fissionUser/isFriend/{userId}/{friendId}")
    Observable<Wrapper<String>> isFriend(@Path("userId") String userId, @Path("friendId") String friendId);

    /**
     * 获取印记
     *
     * @param limits
     * @param timeValue
     * @return
     */
    @GET("v3/fission/notes/listFissionNote")
    Observable<Wrapper<List<Imprint>>> getFissionListNote(@Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * 获取我的印记
     *
     * @return
     */
    @GET("v3/fission/notes/listUserFissionNotes")
    Observable<Wrapper<List<Imprint>>> getMyImPrint(@Query("userId") String userId, @Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * 发布印记
     *
     * @param params
     * @return
     */
    @POST("v3/fission/notes/publish")
    Observable<Wrapper<Object>> publishExpandTie(@Body ExpandPublishBean params);

    /**
     * 点赞
     *
     * @param params
     * @return
     */
    @POST("v3/fission/notes/likeNote")
    Observable<Wrapper<Object>> like(@Body Map<String, String> params);

    /**
     * 删除印记
     *
     * @param params
     * @return
     */
    @POST("v3/fission/notes/delFissionNote")
    Observable<Wrapper<Object>> delExpandTie(@Body Map<String, String> params);

    /**
     * 获取印记详情
     *
     * @param params
     * @return
     */
    @GET("v3/fission/notes/getFissionNote")
    Observable<Wrapper<Imprint>> getExpandStickerDetail(@Query("noteId") String params);

    /**
     * 评论印记(第一层)
     *
     * @return
     */
    @POST("v3/fission/notes/commentNote")
    Observable<Wrapper<String>> commentExpand(@Body CommentRequest request);

    /**
     * 回复评论
     *
     * @return
     */
    @POST("v3/fission/notes/replyComment")
    Observable<Wrapper<String>> replyExpandComment(@Body CommentRequest request);

    /**
     * 删除红圈评论
     *
     * @return
     */
    @POST("v3/fission/notes/delComment")
    Observable<Wrapper<Object>> delExpandComment(@Body Map<String, String> params);

    /**
     * 印记点赞
     *
     * @param params
     * @return
     */
    @POST("v3/fission/notes/likeNote")
    Observable<Wrapper<Object>> likeExpand(@Body Map<String, String> params);

    /**
     * 印记点赞用户列表
     *
     * @param noteId    印记ID
     * @param limits    每页展示数
     * @param timeValue 已展示条目数
     * @return 点赞用户列表
     */
    @GET("v3/fission/notes/listNoteLikeUsers")
    Observable<Wrapper<List<UserComplete>>> getExpandLikeUsers(@Query("noteId") String noteId, @Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * 印记评论列表
     *
     * @param noteId
     * @param limits
     * @param timeValue
     * @return
     */
    @GET("v3/fission/notes/detailListComment")
    Observable<Wrapper<List<Comment>>> getExpandListComment(@Query("noteId") String noteId, @Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * 取消印记点赞
     *
     * @param params
     * @return
     */
    @POST("v3/fission/notes/unLikeNote")
    Observable<Wrapper<Object>> cancelLikeExpand(@Body Map<String, String> params);

    /**
     * 接受好友邀请
     *
     * @param params
     * @return
     */
    @POST("v3/fission/friendApply/accept")
    Observable<Wrapper<Object>> acceptFriendInvitation(@Body Map<String, String> params);

    /**
     * 获取印记新前五条评论
     *
     * @param noteId
     * @param limits
     * @param timeValue
     * @return
     */
    @GET("v3/fission/notes/homeListComment")
    Observable<Wrapper<List<Comment>>> getNewFiveCommentList(@Query("noteId") String noteId, @Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * 浏览印记
     *
     * @param params
     * @return
     */
    @POST("v3/fission/browseRecord/add")
    Observable<Wrapper<Object>> browseRecord(@Body Map<String, String> params);

    /**
     * 添加点赞记录
     *
     * @return
     */
    @POST("v3/fission/likeRecord/add")
    Observable<Wrapper<Object>> addLike(@Body Map<String, String> params);

}
