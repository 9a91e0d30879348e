/*
 * Declares the app's main set of Retrofit endpoints: start ads, the fresh feed with its comments,
 * likes and collections, user profiles and contacts, visits, scores, news lists and tribe
 * announcements. Each method returns a cold RxJava Observable that sends one HTTP request per
 * subscription. The reply is decoded into a Wrapper envelope, except in getProductList, which uses
 * WrapperWelfare. Paging differs per endpoint: some use a timeValue cursor with limits, some use
 * offset with limits or limit, and the news lists use pageNumber with pageSize. Query names must
 * therefore match each endpoint exactly.
 */
package com.belnevia.wisedu.plus.api;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplay;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantTagConfig;
import com.belnevia.wisedu.campus.mvp.model.bean.TopCircle;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.wisedu.plus.model.CoinRankListBean;
import com.belnevia.wisedu.plus.model.DepartVo;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.MsgNoticeState;
import com.belnevia.wisedu.plus.model.NewVisitor;
import com.belnevia.wisedu.plus.model.RecordDetail;
import com.belnevia.wisedu.plus.model.RewardUserItem;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.TribeMember;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.UserNewbieTaskInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.model.Visitor;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperWelfare;
import com.belnevia.wisedu.user.bean.CardBean;
import com.belnevia.wisedu.user.bean.CompleteProfileTip;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.bean.ReplyMsgBean;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.bean.UserHotListVo;
import com.belnevia.wisedu.user.bean.YibaYmms;
import com.belnevia.wisedu.user.bean.YibanNews;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Holds no state. The constants below are implicitly public static final, and every method maps to
 * exactly one request through its annotations.
 */
public interface UserApi {

    /**
     * Score type codes held as plain strings. Nothing in this interface reads them.
     */
    public String SCORE_TYPE_LOGIN_IN = "LOGIN_IN";
    public String SCORE_TYPE_SAHRE = "SHARE";
    public String SCORE_TYPE_LOGIN_TWO = "ONLINE_TWO_M";
    public String SCORE_TYPE_COMPLETE_USER_INFO = "COMPLETE_USER_INFO";

    /**
     * 启动广告
     */
    @GET("v3/startImg")
    Observable<Wrapper<Object>> getHomeStartAdItem();

    @GET
    Observable<Wrapper<Object>> requestDynamicUrl(@Url String requestUrl);

    @GET("v3/user/reply/msgNum")
    Observable<Wrapper<UserSocialInfo>> getReplyNum();

    @POST("v3/user/visitList/del")
    Observable<Wrapper<Object>> delVisitHistory(@Query("targetId") String targetId,
                                           @Query("timestamp") long timestamp);

    @POST("v3/user/conceal")
    Observable<Wrapper<Object>> updateConceal(@Query("targetId") String targetId,
                                     @Query("toggle") String toggle);

    /**
     * A null userId makes Retrofit throw IllegalArgumentException when the request is built,
     * because path parameters cannot be null.
     */
    @GET("v3/user/conceal/{userId}")
    Observable<Wrapper<Object>> checkIsConceal(@Path("userId") String userId);

    @GET("v3/youzan/points/sync")
    Observable<Wrapper<Object>> youzanPointsSync();

    /**
     * Shares its path with getPullInfoRecommendList. This variant sends the cursor as timeValue,
     * and the other sends it as newestTimeValue.
     */
    @GET("v3/circle/freshList/info/recommend")
    Observable<Wrapper<List<FreshItem>>> getInfoRecommendList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    @GET("v3/user/collectList")
    Observable<Wrapper<List<FreshCollectVo>>> getCollectList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * Same path, limits and result type as getInfoRecommendList. The only difference is the cursor
     * query name, newestTimeValue here.
     */
    @GET("v3/circle/freshList/info/recommend")
    Observable<Wrapper<List<FreshItem>>> getPullInfoRecommendList(@Query("limits") int limits, @Query("newestTimeValue") long newestTimeValue);

    @GET("v3/circle/freshList/info/recommend/top")
    Observable<Wrapper<List<FreshItem>>> getTopInfoList();

    /**
     * Returns a PublishResult in the envelope, as publishFresh, replyComment and doLike also do.
     */
    @POST("v3/fresh/comment")
    Observable<Wrapper<PublishResult>> commentFresh(@Body Map<String, String> params);

    @POST("v3/user/hideItem/update")
    Observable<Wrapper<Object>> updatePageItem(@Body Map<String, String> params);

    @GET("v3/kf5/getMsgCount")
    Observable<Wrapper<Integer>> getMsgCount();

    @GET("v3/circle/freshList/defaultCircle/top")
    Observable<Wrapper<List<FreshItem>>> getTopFreshList();

    @GET("v3/circle/freshList/defaultCircle")
    Observable<Wrapper<List<FreshItem>>> getFreshList(@Query("limits") int limits, @Query("timeValue") long timeValue);

    /**
     * Coordinates are passed as strings, so the caller controls their formatting. A null
     * coordinate is left out of the URL.
     */
    @GET("v3/tenantListByDistance")
    Observable<Wrapper<List<TenantInfo>>> getTenantInfoByDistance(@Query("lng") String lng, @Query("lat") String lat);

    @GET("v3/tenantList")
    Observable<Wrapper<List<TenantInfo>>> getTenantInfo(@Query("tenantId") String tenantId);

    @GET("v3/user/hotList")
    Observable<Wrapper<UserHotListVo>> getUserHotList(@Query("isYesterday") boolean isYesterday);

    /**
     * v3/user/profile is bound three times: here as Object, in getUserInfo as UserComplete, and in
     * getLoginUserInfo as LoginUserInfo. The same reply is decoded into whichever type the chosen
     * method declares.
     */
    @GET("v3/user/profile")
    Observable<Wrapper<Object>> getUserInfoProfile(@Query("userId") String userId);

    @GET("v3/kf5/clearMsgCount")
    Observable<Wrapper<Object>> clearMsgCount();

    @POST("v3/kf5/addKf5Info")
    Observable<Wrapper<Object>> addKf5Info(@Body Map<String, String> params);


    @GET("v3/campusMedias")
    Observable<Wrapper<List<UserComplete>>> getCampusMedia(@Query("keyword") String keyword, @Query("limits") int limits, @Query("offset") int offset);

    /**
     * The five filters are Strings, and any that are null are omitted from the URL. limits and
     * offset are primitives, so they are always sent.
     */
    @GET("v3/classmates")
    Observable<Wrapper<List<UserComplete>>> getClassmates(@Query("grade") String grade, @Query("academy") String academy, @Query("major") String major, @Query("sex") String sex, @Query("keyword") String keyword, @Query("limits") int limits, @Query("offset") int offset);

    /**
     * The Cache-Control request header with max-age=3600 accepts a cached reply up to one hour
     * old. This has an effect only if the HTTP client has a cache configured.
     */
    @Headers("Cache-Control: max-age=3600")
    @GET("v3/user/getUserByClassId")
    Observable<Wrapper<List<UserComplete>>> getClassUserList(@Query("classId") String classId);

    @GET("v3/teachers/mailList")
    Observable<Wrapper<List<DepartVo>>> getDeportVo(@Query("departId") String departId);

    @GET("v3/teachers")
    Observable<Wrapper<List<UserComplete>>> getTeacher(@Query("keyword") String keyword, @Query("departId") String departId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/user/newFans")
    Observable<Wrapper<List<UserSimple>>> getNewFans();

    /**
     * Pages by a timeValue cursor plus a limits count, unlike the offset-based contact lists
     * above.
     */
    @GET("v3/user/visitList")
    Observable<Wrapper<List<Visitor>>> getVisitList(@Query("userId") String userId, @Query("timeValue") long timeValue, @Query("limits") int limits);

    @POST("v3/user/visit")
    Observable<Wrapper<Object>> uploadVisit(@Body Map<String, String> params);

    @GET("v3/user/freshList")
    Observable<Wrapper<List<FreshItem>>> getUserFreshList(@Query("userId") String userId, @Query("timeValue") long timeValue, @Query("limits") int limits);

    @GET("v3/user/rewardUserList/{userId}")
    Observable<Wrapper<List<RewardUserItem>>> getRewardUserList(@Path("userId") String userId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/fresh/rewardUserList/{freshId}")
    Observable<Wrapper<List<UserComplete>>> getFreshRewardUserList(@Path("freshId") String freshId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/user/statistics")
    Observable<Wrapper<Statistic>> getStatistic(@Query("userId") String userId);

    /**
     * A POST with no parameters. Retrofit sends it with an empty request body.
     */
    @POST("v3/logout")
    Observable<Wrapper<Object>> logout();

    @GET("v3/user/score/treasureList")
    Observable<Wrapper<List<CoinRankListBean>>> treasureList();

    @GET("v3/user/newVisit")
    Observable<Wrapper<NewVisitor>> getNewVisit();

    @POST("v3/points/userBadge")
    Observable<Wrapper<Object>> getUserBadge();

    @POST("v3/user/item/update")
    Observable<Wrapper<Object>> updateUserInfo(@Body Map<String, String> params);

    @POST("v3/fresh/delete")
    Observable<Wrapper<Object>> deleteFresh(@Body Map<String, String> params);


    /**
     * Takes Map<String, Object>, so values other than strings can go into the body, unlike most
     * POST maps here.
     */
    @POST("v3/fresh/publish")
    Observable<Wrapper<PublishResult>> publishFresh(@Body Map<String, Object> mParams);

    @GET("v3/circles/discovery")
    Observable<Wrapper<Discover>> getDiscover();

    /**
     * The fixed extendIds query is written into the path string itself, and Retrofit keeps it as
     * part of the relative URL.
     */
    @GET("v3/circles/homeDisplay?extendIds=yb_channel_circle")
    Observable<Wrapper<HomeDisplay>> getHomeDisplay();

    /**
     * Pages with limit (singular) and a lastOpTime cursor, rather than limits and timeValue.
     */
    @GET("v3/user/score/records")
    Observable<Wrapper<List<RecordDetail>>> getRecords(@Query("limit") int limit, @Query("lastOpTime") long lastOpTime);

    /**
     * Decodes the reply into a HashMap from string keys to UserComplete, rather than the list that
     * getUserInfoList returns.
     */
    @GET("v3/user/profiles")
    Observable<Wrapper<HashMap<String, UserComplete>>> getUserList(@Query("openIds") String openIds);

    @POST("v3/reportError/new")
    Observable<Wrapper<Object>> reportAppError(@Body Map<String, String> params);

    @GET("v3/config")
    Observable<Wrapper<TenantTagConfig>> tagConfig();

    @GET("v3/fresh/{id}")
    Observable<Wrapper<FreshItem>> getFreshDetail(@Path("id") String id);

    @POST("v3/fresh/report")
    Observable<Wrapper<Object>> reportFresh(@Body Map<String, String> params);

    @POST("v3/fresh/user/topFresh")
    Observable<Wrapper<Object>> topFresh(@Body Map<String, Object> mParams);

    @GET("v3/circle/fresh/info/recommend/some/{freshId}")
    Observable<Wrapper<List<FreshItem>>> getConsultVideoList(@Path("freshId") String freshId);

    /**
     * Sends a typed MsgNoticeState as the body. getMsgNoticeState decodes the same type, so one
     * model serves both directions.
     */
    @POST("v3/user/msg/states")
    Observable<Wrapper<Object>> setMsgNoticeState(@Body MsgNoticeState msgNoticeState);

    @GET("v3/user/focusAndMsg/states")
    Observable<Wrapper<MsgNoticeState>> getMsgNoticeState(@Query("userId") String userId);

    @GET("v3/user/profiles/userId")
    Observable<Wrapper<List<UserComplete>>> getUserInfoList(@Query("userIds") String userIds);

    @GET("v3/user/profile")
    Observable<Wrapper<UserComplete>> getUserInfo(@Query("userId") String userId);

    @GET("v3/user/profile")
    Observable<Wrapper<LoginUserInfo>> getLoginUserInfo(@Query("userId") String userId);

    @GET("v3/user/fans")
    Observable<Wrapper<List<UserComplete>>> getFans(@Query("userId") String userId, @Query("limits") int limits, @Query("offset") int offset, @Query("keywords") String keywords);

    @GET("v3/user/followees")
    Observable<Wrapper<List<UserComplete>>> getFollowers(@Query("userId") String userId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/innerInfo/getInnerInfo")
    Observable<Wrapper<List<InnerInfo>>> getInnerInfo(@Query("timeValue") long timeValue);

    @POST("v3/reward/question")
    Observable<Wrapper<Object>> setBestQuestion(@Body Map<String, String> params);

    @POST("v3/user/focus")
    Observable<Wrapper<Object>> focus(@Body Map<String, String> params);

    @POST("v3/open/apply")
    Observable<Wrapper<Object>> apply(@Body Map<String, String> params);

    @GET("v3/points/userCompleteNewbieTask")
    Observable<Wrapper<UserNewbieTaskInfo>> getUserNewbieTaskInfo();

    @POST("v3/thumbsUp")
    Observable<Wrapper<PublishResult>> doLike(@Body Map<String, String> params);

    @POST("v3/user/hotList/Like")
    Observable<Wrapper<Object>> redListLike(@Body Map<String, Object> mParams);

    @POST("v3/collect")
    Observable<Wrapper<Object>> collect(@Body Map<String, String> params);

    @POST("v3/reward")
    Observable<Wrapper<Object>> reward(@Body Map<String, String> params);

    @POST("v3/collect/link")
    Observable<Wrapper<Object>> collectLink(@Body Map<String, String> params);

    @POST("v3/comment/reply")
    Observable<Wrapper<PublishResult>> replyComment(@Body Map<String, String> params);

    /**
     * Returns a CompleteProfileTip in the envelope rather than a bare Object.
     */
    @POST("v3/user/score/operation")
    Observable<Wrapper<CompleteProfileTip>> scoreOperation(@Body Map<String, String> params);

    @GET("v3/user/reply/list/circle")
    Observable<Wrapper<ReplyMsgBean>> getReplyMsg();

    @POST("v3/user/registerIm")
    Observable<Wrapper<Object>> registerIm();

    @GET("v3/circles/serverDisplay")
    Observable<Wrapper<ServiceDisplay>> getServiceDisplay();

    @GET("v3/posters")
    Observable<Wrapper<List<Poster>>> getServiceBanner(@Query("posterId") String posterId);

    @GET("v3/topic")
    Observable<Wrapper<TopicBean>> getTopicBean(@Query("topicId") String topicId, @Query("limits") int limits, @Query("offset") int offset);

    @GET("v3/topknot/getMyTopknotList")
    Observable<Wrapper<List<TopknotVo>>> getMyTopknotList();

    @GET("v3/topknot/getTopknotList")
    Observable<Wrapper<List<TopknotVo>>> getTopknotList(@Query("limits") int limits, @Query("offset") int offset);

    @POST("v3/topknot/userBuy")
    Observable<Wrapper<Object>> userBuyHeadWear(@Body Map<String, String> params);

    /**
     * v3/circles/discovery is also bound by getDiscover, which decodes into Discover. This method
     * reads the same reply as TopCircle.
     */
    @GET("v3/circles/discovery")
    Observable<Wrapper<TopCircle>> getCircleList();

    @GET("v3/card/homeDisplay?extendIds=yb_banner")
    Observable<Wrapper<List<CardBean>>> showHomeCardDisplay();

    /**
     * Pages by pageNumber and pageSize. Only this method and getYibaYmmsList use that scheme.
     */
    @GET("v3/yiban/news/list")
    Observable<Wrapper<List<YibanNews>>> getYibanNewsList(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET("v3/yiban/ymm/list")
    Observable<Wrapper<List<YibaYmms>>> getYibaYmmsList(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    @GET
    Observable<WrapperWelfare<Object>> getProductList(@Url String url);

    /**
     * The tribe calls from here on post or get under the v3/baichuan prefix. Several of them have
     * counterparts in RongImApi under v3/cpdaily-im.
     */
    @POST("v3/baichuan/tribe/hometown/quit/flag")
    Observable<Wrapper<Object>> operateTribe(@Body Map<String, Object> map);

    /**
     * tribeId is a long here and is written in decimal in the query. The other tribe calls take it
     * as a String.
     */
    @GET("v3/enroll/2018/hometown/tribe/members")
    Observable<Wrapper<List<TribeMember>>> getTribeMember(@Query("tribeId") long tribeId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v3/baichuan/tribe/hometown/check")
    Observable<Wrapper<Boolean>> checkIsHometownTribe(@Query("tribeId") String tribeId);

    /**
     * Takes limit and offset directly. These are the same query names that RongImApi's version
     * fills from pageSize and page.
     */
    @GET("v3/baichuan/tribe/announce/list")
    Observable<Wrapper<List<TribeNotice>>> getTribeNoticeList(@Query("tribeId") String tribeId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v3/baichuan/tribe/manager/list")
    Observable<Wrapper<List<String>>> getTribeNoticeManager(@Query("tribeId") String tribeId);

    @POST("v3/baichuan/tribe/announce/create")
    Observable<Wrapper<String>> createTribeNotice(@Body Map<String, String> map);

    @GET("v3/baichuan/tribe/announce/count")
    Observable<Wrapper<Integer>> getTribeNoticeCount(@Query("tribeId") String tribeId);

    /**
     * Same path as RongImApi.reportTribeNoticeRead. announceId fills the path and must not be
     * null.
     */
    @POST("v3/baichuan/tribe/announce/setRead/{announceId}")
    Observable<Wrapper<Object>> reportTribeNoticeRead(@Path("announceId") String announceId);

    @GET("v3/baichuan/tribe/announce/popup")
    Observable<Wrapper<TribeNotice>> getTribeNoticePopup(@Query("tribeId") String tribeId);

    /**
     * Body values are Strings here, whereas RongImApi.expelTribe takes a Map<String, Object>.
     */
    @POST("v3/baichuan/tribe/tribeExpel")
    Observable<Wrapper<Object>> tribeExpel(@Body Map<String, String> map);
}
