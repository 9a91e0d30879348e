package com.belnevia.wisedu.plus.api;

import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;
import com.belnevia.wisedu.plus.model.MediaEdit;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.Visitor;
import com.belnevia.wisedu.plus.model.Wrapper;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 公众号api
 */
public interface MediaApi {

    /**
     * 获取公众号列表
     *
     * @param name     not required 公众号名称
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/list")
    Observable<Wrapper<List<FocusMedia>>> getMediaList(@Query("tenantId") String tenantId, @Query("name") String name,
                                                       @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 查询关注的公众号列表
     *
     * @param name     not required 公众号名称
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/favor")
    Observable<Wrapper<List<FocusMedia>>> getMyFocusMediaList(@Query("name") String name,
                                                              @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取指定公众号详细信息
     *
     * @param mediaId id
     * @return
     */
    @POST("v3/media/mobile/info")
    Observable<Wrapper<MediaBasicInfo>> getMediaBasicInfo(@Query("mediaId") String mediaId);

    /**
     * 更新公众号
     *
     * @return
     */
    @POST("v3/media/mobile/update")
    Observable<Wrapper<Object>> updateMedia(@Body MediaEdit mediaEdit);

    /**
     * 新增访问记录
     *
     * @return
     */
    @GET("v3/media/mobile/visiting/add")
    Observable<Wrapper<Object>> uploadVisit(@Query("mediaId") String mediaId, @Query("type") String type);

    /**
     * 获取检查更新版本号
     *
     * @return
     */
    @GET("v3/media/mobile/upgrade")
    Observable<Wrapper<Object>> upgradeMedia(@Query("mediaId") String mediaId);

    /**
     * 获取已选择的学校下拉列表
     *
     * @return
     */
    @POST("v3/media/mobile/list/manage")
    Observable<Wrapper<List<SchoolNumBean>>> getSchoolList();

    /**
     * 关注/取消 公众号
     *
     * @param mediaId not required 公众号id
     * @return
     */
    @GET("v3/media/mobile/fans/toggle")
    Observable<Wrapper<Object>> focus(@Query("mediaId") String mediaId);

    /**
     * 查询关注用户
     *
     * @param mediaId  not required 公众号id
     * @param name     not required 公众号名称
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/fans/list")
    Observable<Wrapper<List<UserComplete>>> getMediaFans(@Query("mediaId") String mediaId, @Query("name") String name,
                                                         @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取我的关注公众号数量
     *
     * @return
     */
    @GET("v3/media/mobile/favor/count")
    Observable<Wrapper<Integer>> getMyFocusMediaCount(@Query("name") String name);

    /**
     * 获取公众号关注人数
     *
     * @param mediaId not required 公众号id
     * @return
     */
    @GET("v3/media/mobile/fans/count")
    Observable<Wrapper<Long>> getMediaFansCount(@Query("mediaId") String mediaId);

    /**
     * 获取公众号访问数量
     *
     * @param mediaId not required 公众号id
     * @return
     */
    @GET("v3/media/mobile/visiting/count")
    Observable<Wrapper<Long>> getMediaVisitCount(@Query("mediaId") String mediaId);

    /**
     * 查询访问记录
     *
     * @param mediaId  not required 公众号id
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/visiting/list")
    Observable<Wrapper<List<Visitor>>> getMediaVisitList(@Query("mediaId") String mediaId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 删除访问记录
     *
     * @param visitingId not required id
     * @return
     */
    @GET("v3/media/mobile/visiting/delete")
    Observable<Wrapper<Object>> delMediaVisit(@Query("visitingId") String visitingId);

    /**
     * 根据id查询留言详情
     *
     * @param id not required 留言id
     * @return
     */
    @GET("v3/media/mobile/comment/get")
    Observable<Wrapper<LeaveMsg>> getMediaDetail(@Query("id") long id);

    /**
     * 查询已留言过的学校公众号
     *
     * @return
     */
    @GET("v3/media/mobile/myversions")
    Observable<Wrapper<List<SchoolNumBean>>> getMySchoolNumVersions();

    /**
     * 根据公众号获取留言
     *
     * @param mediaId  not required 公众号id
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/comment/list")
    Observable<Wrapper<List<LeaveMsg>>> getLeaveList(@Query("mediaId") String mediaId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 根据留言信息id查询子评论
     *
     * @param id       not required id
     * @param pageNo   not required 页码
     * @param pageSize not required 页面大小
     * @return
     */
    @GET("v3/media/mobile/comment/child/list")
    Observable<Wrapper<List<LeaveMsg>>> getNewCommentList(@Query("id") long id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 留言(第一级回复传id,第二级回复传fatherId, 第三级回复传replyUserId)
     *
     * @param mediaId     not required 公众号id
     * @param content     not required 回复信息
     * @param id          not required Id
     * @param replyUserId not required 回复人id
     * @return
     */
    @GET("v3/media/mobile/comment/add")
    Observable<Wrapper<Object>> addMsg(@Query("mediaId") String mediaId, @Query("content") String content,
                                       @Query("parentId") long id, @Query("replyUserId") String replyUserId);

    /**
     * 删除留言信息
     *
     * @param id not required Id
     * @return
     */
    @GET("v3/media/mobile/comment/delete")
    Observable<Wrapper<Object>> delLeaveMsg(@Query("id") long id);

}
