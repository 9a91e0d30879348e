/*
 * Declares the HTTP API for many backend services as one Retrofit interface. Retrofit builds an
 * implementation at runtime and turns each annotated method into a request. The request's relative
 * path is resolved against the base URL of the Retrofit instance that created it. Most methods
 * return an RxJava 1 Observable, which sends nothing until subscribed and then emits the converted
 * response body; the methods returning Call run only on execute or enqueue. Form-encoded POSTs
 * carry @Field values in the request body, GETs carry @Query values in the URL, and the interface
 * holds no state of its own.
 */
package com.ixsalio.http.rxjava;

import com.ixsalio.http.model.ADBean;
import com.ixsalio.http.model.AccountBean;
import com.ixsalio.http.model.AddFAQBean;
import com.ixsalio.http.model.AlipayBean;
import com.ixsalio.http.model.Answer;
import com.ixsalio.http.model.AnsweringBean;
import com.ixsalio.http.model.ApplicationListBean;
import com.ixsalio.http.model.ApplicationOrgListBean;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.BaseBean;
import com.ixsalio.http.model.BindedPhoneResult;
import com.ixsalio.http.model.CallTheRollBean;
import com.ixsalio.http.model.CancelRaiseHands;
import com.ixsalio.http.model.ChangePassBean;
import com.ixsalio.http.model.ChangePasswordResult;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.CheckChatRoomBean;
import com.ixsalio.http.model.ClassBean;
import com.ixsalio.http.model.ClassMessageBean;
import com.ixsalio.http.model.ConsultBean;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.model.DelTeacherBean;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.DeleteGroupResult;
import com.ixsalio.http.model.DepartmentPeopleBean;
import com.ixsalio.http.model.DepartmentPeoples;
import com.ixsalio.http.model.DepartmentStructureResult;
import com.ixsalio.http.model.DepartmentsBean;
import com.ixsalio.http.model.FAQListBean;
import com.ixsalio.http.model.FeedHistoryBean;
import com.ixsalio.http.model.GetConversationRuleBean;
import com.ixsalio.http.model.GetMyPageBean;
import com.ixsalio.http.model.GetOrganizationBean;
import com.ixsalio.http.model.GetPhotoListBean;
import com.ixsalio.http.model.GetRolesBean;
import com.ixsalio.http.model.GourpListBean;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.GroupIdBean;
import com.ixsalio.http.model.GroupNotificationNumber;
import com.ixsalio.http.model.HandsUp;
import com.ixsalio.http.model.HandsUpDown;
import com.ixsalio.http.model.HandsUpStatus;
import com.ixsalio.http.model.HasChildBean;
import com.ixsalio.http.model.HaveConversationBean;
import com.ixsalio.http.model.IdentityBean;
import com.ixsalio.http.model.InsertClassTeacherBean;
import com.ixsalio.http.model.IsCreateLive;
import com.ixsalio.http.model.IsFocusBean;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.IsHeadTeacher;
import com.ixsalio.http.model.IsReadBean;
import com.ixsalio.http.model.KeFuSendTextMsgBean;
import com.ixsalio.http.model.LCUserListBean;
import com.ixsalio.http.model.LiveExercises;
import com.ixsalio.http.model.LiveIdBean;
import com.ixsalio.http.model.LiveRegisterBean;
import com.ixsalio.http.model.LoginByUserIdBean;
import com.ixsalio.http.model.LogoutBean;
import com.ixsalio.http.model.MyFocusListBean;
import com.ixsalio.http.model.MyNoteBean;
import com.ixsalio.http.model.NoDataAppBean;
import com.ixsalio.http.model.NoDataBean;
import com.ixsalio.http.model.NoDataWithCodeBean;
import com.ixsalio.http.model.PushStatesBean;
import com.ixsalio.http.model.QueryQuestionBean;
import com.ixsalio.http.model.QuitGroupResult;
import com.ixsalio.http.model.ReplayDataBean;
import com.ixsalio.http.model.SaveRolesBean;
import com.ixsalio.http.model.SchListBean;
import com.ixsalio.http.model.SchoolDistrictListResult;
import com.ixsalio.http.model.SchoolDistrictTeacherListResult;
import com.ixsalio.http.model.SchoolMessageBean;
import com.ixsalio.http.model.SendHandsUpBean;
import com.ixsalio.http.model.SetGroupNameBean;
import com.ixsalio.http.model.StuTeacherBean;
import com.ixsalio.http.model.SubjectBean;
import com.ixsalio.http.model.SysIsReadBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.model.TeacherClassBean;
import com.ixsalio.http.model.TeacherSearchBean;
import com.ixsalio.http.model.TeachingGroupsResult;
import com.ixsalio.http.model.ThirdPartyAppBean2;
import com.ixsalio.http.model.TodayClassRandBean;
import com.ixsalio.http.model.TokenBean;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.model.UpdateGroupInfoResult;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.model.UpdateTeacherBean;
import com.ixsalio.http.model.UploadAppVBean;
import com.ixsalio.http.model.UserAnswerBean;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.model.VisitorInfoBean;
import com.ixsalio.http.model.WeChatArticleBean;
import com.ixsalio.http.model.WxPayBean;

import java.util.HashMap;
import java.util.Map;

import me.texy.treeviewdemo.bean.TeachingGroupsPeopleResult;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

import zzxx.bean.InviteLinkBean;
import zzxx.bean.ListGradeListBean;
import zzxx.bean.MemberCheckBean;
import zzxx.bean.MineLearnRecordBean;
import zzxx.bean.PersonalCharismaBean;
import zzxx.bean.UserInfoBean;
import zzxx.bean.UserTypeBean;

/**
 * The return types mix Observable and Call, so the Retrofit instance needs an RxJava 1 call
 * adapter and a converter able to produce every bean type used here. If either is missing,
 * Retrofit throws when that method's request is first built. Overloaded names are allowed because
 * Retrofit keys each request on the Java method itself.
 */
public interface RetrofitService {

    @FormUrlEncoded
    @POST("backend-web/chatCollect/insert")
    Observable<DeleteFocusBean> addFocus(@Field("userId") String userId, @Field("groupId") int groupId, @Field("collectUserId") String collectUserId, @Field("collectType") int collectType, @Field("collectFamilyName") String collectFamilyName, @Field("studentId") String studentId);


    /**
     * The record kind is posted under the key "type" here, not "collectType" as in addFocus, so
     * the same set of values cannot be reused unchanged.
     */
    @FormUrlEncoded
    @POST("backend-web/chatCollect/delete")
    Observable<DeleteFocusBean> deleteFocus(@Field("collectUserId") String collectUserId, @Field("groupId") int groupId, @Field("type") int type, @Field("userId") String userId);


    /**
     * Only the two user ids are posted, and the converter parses the reply into IsFocusBean.
     */
    @FormUrlEncoded
    @POST("backend-web/chatCollect/isCollect")
    Observable<IsFocusBean> isFocus(@Field("userId") String userId, @Field("collectUserId") String collectUserId);

    /**
     * Both ids travel as query parameters. A null studentId drops that parameter from the URL.
     */
    @GET("backend-web/chatCollect/list")
    Observable<MyFocusListBean> getFocusList(@Query("userId") String userId, @Query("studentId") String studentId);

    /**
     * The result reuses the DeleteGroupResult type shared with createGroup and deleteGroup.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/addSelfMember")
    Observable<DeleteGroupResult> addGroupMember(@Field("idChatGroup") int idChatGroup, @Field("userId") String userId);

    /**
     * Uses the same path as the map-based updateGroup below, but with six fixed fields and a
     * SetGroupNameBean result. Both the numeric id and the String groupId are sent.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/updateGroup")
    Observable<SetGroupNameBean> updateGroup(@Field("id") int id, @Field("groupId") String groupId, @Field("nameGroup") String nameGroup,    @Field("headUrl") String headUrl,  @Field("profile") String profile, @Field("subTitle") String subTitle);

    /**
     * Map overload: every entry becomes one form field, so the caller chooses which attributes to
     * send. A null key or null value makes Retrofit throw IllegalArgumentException while building
     * the request, and an empty map gives an empty form body.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/updateGroup")
    Observable<UpdateGroupInfoResult> updateGroup(@FieldMap HashMap<String, String> params);

    /**
     * Sends only what the caller puts in the map, with the same null rules as the map-based
     * updateGroup.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/quitSelfGroup")
    Observable<QuitGroupResult> quitGroup(@FieldMap HashMap<String, String> params);

    /**
     * Group creation is map-driven as well, and its reply is parsed as DeleteGroupResult.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/createGroup")
    Observable<DeleteGroupResult> createGroup(@FieldMap HashMap<String, String> params);

    /**
     * The group number is a String here but an int in addGroupMember and getGroupDetail1. Either
     * way it reaches the server as text.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/delete")
    Observable<DeleteGroupResult> deleteGroup(@Field("idChatGroup") String idChatGroup);

    /**
     * Posts to the same modifyPassWorld path as the field-based overload below, but parses the
     * reply as ChangePasswordResult instead of ChangePassBean.
     */
    @FormUrlEncoded
    @POST("cas-admin/cas/user/modifyPassWorld")
    Observable<ChangePasswordResult> changePassword(@FieldMap HashMap<String, String> params);

    /**
     * Posts phone, SMS code, new password and user id in one form. A null argument is omitted
     * rather than sent blank.
     */
    @FormUrlEncoded
    @POST("cas-admin/cas/user/updatePasswordByYZM")
    Observable<ChangePassBean> newChangePassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password, @Field("userId") String userId);
    /**
     * The keys ps and passworld are sent exactly as spelled in the annotations. Renaming the Java
     * parameters changes nothing, but editing an annotation string changes the request.
     */
    @FormUrlEncoded
    @POST("cas-admin/cas/user/modifyPassWorld")
    Observable<ChangePassBean> changePassword(@Field("userId") String userId, @Field("ps") String ps, @Field("passworld") String passworld);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL. Paths without the slash are appended to the base URL's path instead.
     * status is posted as an int.
     */
    @FormUrlEncoded
    @POST("/cas-admin/cas/user/updateStatus")
    Observable<LogoutBean> goLogout(@Field("userId") String userId, @Field("status") int status);

    /**
     * schId is a boxed Integer, so a null school is omitted from the form.
     */
    @FormUrlEncoded
    @POST("cas-admin/cas/user/forgotPassword_forAllUser")
    Observable<ChangePassBean> losePassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password, @Field("schId") Integer schId);

    /**
     * startTime, endTime and workDays are posted as strings in whatever format the caller builds,
     * together with the school and user ids.
     */
    @FormUrlEncoded
    @POST("backend-web/chatGroup/setChatGroupTime")
    Observable<DeleteFocusBean> setChatGroupTime(@Field("schId") int schId, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("userId") String userId , @Field("workDays") String workDays);

    /**
     * ids travels as one string field, so a list must be joined by the caller. A null checks or
     * classId drops that field.
     */
    @FormUrlEncoded
    @POST("backend-web/memberChecks/goMemberChecks")
    Observable<UpdateInfoBean> goMemberChecks(@Field("ids") String ids, @Field("checks") Integer checks, @Field("classId") Integer classId);

    /**
     * Both parameters are boxed, so either may be null and is then omitted.
     */
    @FormUrlEncoded
    @POST("backend-web/memberChecks/updateMemberRemarks")
    Observable<UpdateInfoBean> updateMemberRemarks(@Field("id") Integer id, @Field("remarks") String remarks);

    /**
     * Shares the updateUserUrl GET with updateHead. This method sends only backgroundUrl, while
     * updateHead sends only headUrl.
     */
    @GET("backend-web/bind/updateUserUrl")
    Observable<UpdateInfoBean> updateBg(@Query("backgroundUrl") String backgroundUrl);

    /**
     * If headUrl is null, the GET goes out with no query parameter at all.
     */
    @GET("backend-web/bind/updateUserUrl")
    Observable<UpdateInfoBean> updateHead(@Query("headUrl") String headUrl);

    //更新用户类型
    @GET("backend-web/bind/updatePlatformByPrimaryKey")
    Observable<UpdateInfoBean> updatePlatformByPrimaryKey(@Query("platformType") int userType);

    //获取用户列表
    @GET("backend-web/bind/profiles")
    Observable<IdentityBean> getUserIdentityList();

    //切换用户类型
    @GET("backend-web/bind/switchProfile")
    Observable<UpdateInfoBean> switchUserIdentity(@Query("idFamily") String idFamily, @Query("userId") String userId);


    //获取角色的学校列表
    @GET("datacenter/mgr/school/getSchoolsByXZQHMforAllUser")
    Call<SchListBean> getAreaSchoolList(@Query("xzqhm") String xzqhm);

    /**
     * Returns a Call, so the caller must execute or enqueue it, and a Call runs only once; clone
     * it to repeat a request. page and rows are primitive ints and are always sent.
     */
    @GET("backend-web/school/pageList")
    Call<SchListBean> getSchoolList(@Query("page") int page, @Query("rows") int rows, @Query("key") String key);

    //教务员登录
    @GET("backend-web/auth/loginByUserId")
    Observable<LoginByUserIdBean> loginByUserId(@Query("userId") String userId);

    //退出登录
    @GET("backend-web/auth/logout")
    Observable<UpdateInfoBean> logout();


    //登录成功访问该接口
    @GET("backend-web/auth/parentLogin")
    Observable<UpdateInfoBean> switchTea2Parents(@Query("mobile") String mobile, @Query("schId") Integer schId);

    //登录成功访问该接口
    @GET("backend-web/auth/teacherLogin")
    Observable<UpdateInfoBean> switchParents2Tea(@Query("mobile") String mobile, @Query("schId") Integer schId);

    //获取用户信息
    @GET("backend-web/bind/profile")
    Observable<VisitorInfoBean> getVisitorUserInfo();

    //获取用户信息 - IOS 版本实现
    @GET("backend-web/bind/profileIOS")
    Observable<UserInfoBean> getUserInfo();

    //获取用户信息（根据id来获取）
    @GET("backend-web/manager/getUserId")
    Observable<UserInfoByIdBean> getUserInfo(@Query("userId") String userId);


    /**
     * Like getUserInfo(userId), but on a different path that also carries groupUserId as a query
     * parameter.
     */
    @GET("backend-web/manager/getUserIdAndGroupUserId")
    Observable<UserInfoByIdBean> getUserInfoByGroup(@Query("userId") String userId, @Query("groupUserId") String groupUserId);

    //获取年级列表
    @GET("course-select/api/ownLevel/getLevelList")
    Observable<ListGradeListBean> getGradeListMember(@Query("isMember") boolean isMember);


    //获取创建群组信息
    @GET("backend-web/chatGroup/getById")
    Observable<GroupDetailBean> getGroupDetail(@Query("idChatGroup") String idChatGroup);


    //获取用户信息
    @GET("backend-web/manager/getUserIds")
    Observable<LCUserListBean> getUserProfiles(@Query("userIds") String userIds);

    /**
     * schId, page and rows are primitive ints and always appear in the URL. A null String id is
     * omitted.
     */
    @GET("backend-web/chatGroup/pageList")
    Observable<GourpListBean> getGroupList(@Query("userType") String userType, @Query("userId") String userId, @Query("stuId") String stuId, @Query("schId") int schId, @Query("page") int page, @Query("rows") int rows);

    /**
     * flag is passed through as a query string unchanged.
     */
    @GET("course-select/api/OwnLearingRecord/getClassRecord")
    Observable<TodayClassRandBean> getTodayLearnReport(@Query("flag") String flag);

    /**
     * The path ends in the literal text "getUserVideoRecord2.4", which is sent as written. levelId
     * is always present.
     */
    @GET("course-select/api/ownUSerVideo/getUserVideoRecord2.4")
    Observable<MineLearnRecordBean> getLearnRecord(@Query("levelId") int levelId);

    /**
     * Returns Observable<Object>, so the converter yields an untyped structure and the caller must
     * pick the fields out itself.
     */
    @GET("course-select/api/download/uploadFilePlayAuth")
    Observable<Object> getPlayAuthByVid(@Query("videoId") String videoId);

    //删除
    @GET("course-select/api/dom/deleteDomInfoPad")
    Observable<BaseBean> deleteNoteOrError(@Query("id") String id, @Query("domType") Integer domType);

    //我的注释
    @GET("course-select/api/dom/selectDomInfoNote")
    Observable<Object> getMyNotes(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType , @Query("page")int page , @Query("rows")int rows,@Query("stuLevelId")int stuLevelId);

    //课内注释
    @GET("course-select/api/dom/selectDomInfoScreenNote")
    Observable<Object> getFilterNoteTabs(@Query("subId") Integer subId, @Query("userId") String userId, @Query("domType") Integer domType , @Query("levelId") Integer levelId);

    //课后注释
    @GET("course-select/api/dom/selectDomInfoNote")
    Observable<Object> getStartFilterError(@Query("userId") String userId, @Query("subId") Integer subId, @Query("domType") int domType , @Query("page")int page , @Query("rows")int rows,@Query("levelId") int levelId,@Query("gradeId") String gradeId,@Query("chapterId")  Integer chapterId,@Query("sectionId")  Integer sectionId);

    //各科注释数量
    @GET("course-select/api/dom/getSubjectNoteNumListByLevelId")
    Observable<MyNoteBean> getTopTabs(@Query("levelId")int levelId, @Query("userId")String userId);

    //课外提问
    @POST
    Call<ResponseBody> addQuestion(@Url String url, @Body RequestBody route);

    /**
     * As with addQuestion, the whole target comes from the url argument, and the RequestBody is
     * sent unchanged with the media type the caller gave it. The caller must read or close the
     * returned ResponseBody.
     */
    @POST
    Call<ResponseBody> addConversation(@Url String url, @Body RequestBody route);

    /**
     * schId is URL-encoded into the {schId} path segment rather than sent as a query.
     */
    @GET("news-web/homePage/getThomePageBySchId/{schId}")
    Observable<ADBean> getAddPicture(@Path("schId") int schId);

    /**
     * imgList is a single string, so several images must be joined by the caller. schId is an int
     * and is always sent.
     */
    @FormUrlEncoded
    @POST("news-web/feedback/addTFeedback")
    Observable<AddFAQBean> addFAQ(@Field("title") String title, @Field("content") String content, @Field("eqtNum") String eqtNum, @Field("imgList") String imgList, @Field("userId") String userId, @Field("feedbackType") String feedbackType, @Field("schId") int schId);

    /**
     * Takes no arguments and returns the whole list in one FAQListBean.
     */
    @GET("news-web/question/selectAppQuestionList")
    Observable<FAQListBean> getFAQList();

    /**
     * Paging is done with the page and rows query parameters for the given user.
     */
    @GET("news-web/feedback/selectTFeedbackAll")
    Observable<FeedHistoryBean> getHistoryFeedBack(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    /**
     * Posts the current app version string together with the school id.
     */
    @FormUrlEncoded
    @POST("news-web/version/initAppVersion")
    Observable<UploadAppVBean> initAppVersion(@Field("addCurrVersion") String addCurrVersion, @Field("schId") int schId);

    /**
     * The Java parameter is named username, but the form key is userId; only the annotation string
     * decides what the server sees.
     */
    @FormUrlEncoded
    @POST("live-web/app/liveshow/Registeyunxin")
    Observable<LiveRegisterBean> liveRegister(@Field("userId") String username);

    /**
     * schId fills the path segment, as in getAddPicture.
     */
    @GET("live-web/api/app/live/getAppMobileLiveDetail/{schId}")
    Observable<LiveIdBean> getLiveId(@Path("schId") int schId);

    /**
     * The course id is posted as a String under the key courseId.
     */
    @FormUrlEncoded
    @POST("live-web/app/liveCourse/selectUrlByCourseId")
    Observable<ReplayDataBean> getReplayData(@Field("courseId") String  cid);

    /**
     * The fixed key=userPushSetting query is written into the path, so every call carries it
     * without a method parameter.
     */
    @GET("/school-resource/resRole/userSetting?key=userPushSetting")
    Observable<PushStatesBean> getPushStates();

    /**
     * The push setting is changed through a GET, with status in the query string.
     */
    @GET("/school-resource/resRole/userPushSetting")
    Observable<NoDataBean> setPushStates(@Query("status") String status);

    /**
     * Sends no parameters, so anything identifying the user must come from outside this method's
     * arguments.
     */
    @GET("/school-resource/resRole/userPageRoles")
    Observable<GetRolesBean> getRoles();


    /**
     * The role id goes out under idRole; the Java parameter name id has no effect.
     */
    @GET("/school-resource/resRole/userRoleSetting")
    Observable<SaveRolesBean> saveRoles(@Query("idRole") int id);

    //获取第三方应用
    @GET("/school-resource/resApp/getAppList")
    Observable<ThirdPartyAppBean2> getThirdPartyAppList();

    //删除第三方应用
    @GET("/school-resource/resApp/delete")
    Observable<NoDataAppBean> deleteThirdPartyApp(@Query("id") int id);

    //添加第三方应用
    @FormUrlEncoded
    @POST("/school-resource/resApp/saveApp")
    Observable<NoDataAppBean> addThirdPartyApp(@FieldMap Map<String,String> fieldMaps);

    /**
     * isPic and type are ints and always sent. The String fields, phone included, are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/school-resource/keFuSendTextMsg/forAllUser")
    Observable<KeFuSendTextMsgBean> keFuSendTextMsg(@Field("convId") String convId, @Field("isPic") int isPic, @Field("msgContent") String msgContent, @Field("stuName") String stuName, @Field("type") int type, @Field("userId") String userId,@Field("phone")String phone);

    /**
     * Takes no arguments and returns the conversation rule.
     */
    @GET("/school-resource/api/conversationRule/getConversationRule/forAllUser")
    Observable<GetConversationRuleBean> getConversationRule();

    /**
     * Unlike its neighbours, this path has no leading slash, so it is appended to the base URL's
     * path rather than to the host root.
     */
    @FormUrlEncoded
    @POST("school-resource/api/conversation/getConvIdByUserId")
    Observable<HaveConversationBean> isHaveConversation(@Field("userId") String userId);

    //修改第三方应用
    @FormUrlEncoded
    @POST("/school-resource/resApp/modifyApp")
    Observable<NoDataAppBean> modifyThirdPartyApp(@FieldMap Map<String,String> fieldMaps);

    /**
     * The school id and phone go as query parameters, and the reply is NoDataWithCodeBean.
     */
    @GET("/cas-admin/cas/user/sendSms_forAllUser")
    Observable<NoDataWithCodeBean> sendSMS(@Query("schId") int schId, @Query("phone") String phone);

    //获取群组信息
    @GET("backend-web/chatGroup/getById")
    Call<GroupDetailBean> getGroupDetail1(@Query("idChatGroup") int idChatGroup);

    //获取teaId
    @FormUrlEncoded
    @POST("leave-server/headTeacherSetting/getGroupIds")
    Observable<GroupIdBean> getGroupIds(@Field("claId") String claId, @Field("schId") String schId);

    //获取区县ID
    @GET("/datacenter/mgr/area/areasList")
    Observable<SchoolDistrictListResult> getAreas(@Query("idSchool")String idSchool);

    /**
     * Uses the same areasList path as getAreas and getAreaList. This overload adds queryTea as an
     * always-sent int, while getAreaList takes idSchool as an int and parses into NoDataAppBean.
     */
    @GET("/datacenter/mgr/area/areasList")
    Observable<SchoolDistrictListResult> getAreas2(@Query("idSchool")String idSchool , @Query("queryTea")int queryTea);
    //获取区县列表
    @GET("/datacenter/mgr/area/areasList")
    Observable<NoDataAppBean> getAreaList(@Query("idSchool")int idSchool);

    //获取老师名称列表
    @FormUrlEncoded
    @POST("/datacenter/mgr/teacher/teacherlist")
    Observable<SchoolDistrictTeacherListResult> getTeacherList(@FieldMap Map<String, String> fieldMaps);
    //获取登陆用户所在的分部门
    @GET("/datacenter/mgr/department/loadDefaultDepartments")
    Observable<TeachingGroupsResult> getTeachingGroup(@QueryMap HashMap<String, String> fieldMaps);
    //获取登陆用户所在的分部门
    @GET("/datacenter/mgr/department/loadDefaultDepartments")
    Observable<TeachingGroupsResult> getTeachingGroups(@Query("id") String id, @Query("groupType") String groupType,@Query("groupCode") String groupCode);
    //获取登陆用户所在的分部门 第二级  第三级
    @GET("/datacenter/mgr/departmentPeople/getDefaultDepartmentPeople")
    Observable<TeachingGroupsPeopleResult> getTeachingGroupForth(@QueryMap HashMap<String, String> fieldMaps);


    //获取组织架构列表
    @GET("/backend-web/mgr/departmentPeople/selectAllPeopleList")
    Observable<DepartmentPeoples> getDepartmentPeoples(@Query("idSchool") String idSchool);

    //获取学生名 老师名 列表
    @GET("/backend-web/mgr/departmentPeople/selectAppPeopleList")
    Observable<DepartmentStructureResult> getDepartmentStructures(@Query("schoolId")String idSchool, @Query("userId")String userId, @Query("id")String id);

    //    获取学生名字列表
    @GET("backend-web/mgr/departmentPeople/selectAppPeopleList")
    Observable<DepartmentPeopleBean> getDepartmentPeople(@Query("id") int id, @Query("userId") String userId, @Query("schoolId") int schoolId);

    /**
     * Both ids are ints and always posted.
     */
    @FormUrlEncoded
    @POST("backend-web/mgr/department/loadDepartments")
    Observable<DepartmentsBean> getDepartments(@Field("idSchool") int idSchool, @Field("parentId") int parentId);

    /**
     * The search runs as a GET, so name is URL-encoded into the query string.
     */
    @GET("backend-web/mgr/teacher/seachTeacher")
    Observable<TeacherSearchBean> getTeacherSearch(@Query("idSchool") int idSchool, @Query("name") String name, @Query("userId") String userId);


    //进入直播
    @GET("live-web/app/liveCourse/enterLive")
    Observable<CallTheRollBean> enterLive(@Query("userId") String userId, @Query("liveId")int liveId);

    //离开直播
    @FormUrlEncoded
    @POST("live-web/app/liveCourse/leaveLive")
    Observable<BaseBean> logoutLive(@Field("userId") String userId, @Field("liveId") int liveId);

    //    点名
    @FormUrlEncoded
    @POST("live-web/app/liveUserCall/liveUserCallLogInsert")
    Observable<CallTheRollBean> callTheRoll(@Field("userId") String userId, @Field("callId") int id);

//    老师上传的课程
    @GET("course-select/api/ownVideo/getTeaUploadVideo")
    Observable<Object> myCourse();

//    老师的评论列表
    @GET("course-select/api/owComments/getTeacherCommentList")
    Observable<Object> myDiscussCourse(@Query("page")int page, @Query("rows")int rows);

    /**
     * id is the only parameter, and the result is untyped.
     */
    @GET("course-select/api/owComments/yesOrNoShelves")
    Observable<Object> isGoOff(@Query("id")int id);

//    筛选条件
    @GET("course-select/api/dom/selectSubjectAndClass")
    Observable<Object> shaixuan(@Query("levelId")int levelId);

    //    筛选列表
    @GET("course-select/api/dom/selectDomExpreseInfo")
    Observable<Object> shaixuanList(@Query("subId")Integer subId, @Query("levelId")Integer levelId, @Query("classId")Integer classId, @Query("dateType")Integer dateType,@Query("page")Integer page, @Query("rows")Integer rows);

/**
 * The form key is userId, even though the Java parameter is called loginName.
 */
@FormUrlEncoded
@POST("leave-server/headTeacherSetting/getTeacherCourse")
Observable<AssociateClassBean> getAssociateClass(@Field("userId") String loginName);

    /**
     * The server sees the upper-case keys written here, not the Java parameter names. ID, RKKCHID
     * and SKBJ come from longs and BZR from an int. The three String fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("leave-server/headTeacherSetting/updateTeacherCourse")
    Observable<DelTeacherBean> updateTeacherCourse(@Field("ID") long id, @Field("RKKCHID") long teacherId, @Field("SKBJ") long groupId, @Field("BZR") int isHead, @Field("TEAID") String isDelete, @Field("SKNJ") String isIntervention, @Field("SKRS") String isInterview);

    /**
     * Both values are Strings, so a null headTeacherId leaves BZRGH out of the form.
     */
    @FormUrlEncoded
    @POST("leave-server/headTeacherSetting/updateHeadTeacher")
    Observable<UpdateTeacherBean> updateHeadTeacher(@Field("ID") String id, @Field("BZRGH") String headTeacherId);

    /**
     * Posts loginName only.
     */
    @FormUrlEncoded
    @POST("leave-server/headTeacherSetting/getTeacherClassRoom")
    Observable<TeacherClassBean> getTeacherClassRoom(@Field("loginName") String loginName);

/**
 * Uses the lower-case key id, unlike the upper-case ID in updateTeacherCourse.
 */
@FormUrlEncoded
@POST("leave-server/headTeacherSetting/delTeacherCourse")
Observable<DelTeacherBean> deleteTeacher(@Field("id") long id);

/**
 * leaderFlag is always sent, and courseId and classId are longs sent as decimal text.
 */
@FormUrlEncoded
@POST("leave-server/headTeacherSetting/insertClassTeacher")
Observable<InsertClassTeacherBean> insertClassTeacher(@Field("courseId") long courseId, @Field("loginName") String loginName, @Field("leaderFlag") int leaderFlag, @Field("classId") long classId);
    //流式下载，不把整个响应体读入内存
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取老师信息，检测是否是会员用户
     */
    @FormUrlEncoded
    @POST("backend-web/memberChecks/info")
    Observable<UserTypeBean> getUserTypes(@Field("userId") String userId);

    /**
     * The Java names integer and str3 map to classId and teacherId. A null classId is omitted.
     */
    @FormUrlEncoded
    @POST("backend-web/memberChecks/getLinks")
     Observable<InviteLinkBean> getLinks( @Field("classId") Integer integer, @Field("teacherId") String str3);

    //获取成员审核列表
    @FormUrlEncoded
    @POST("backend-web/memberChecks/getMemberChecks")
    Observable<MemberCheckBean> getMemberChecks(@Field("classId") Integer classId, @Field("teacherId") String teacherId);

    /**
     * Returns a Call carrying the http.model HasChildBean, keyed by orgId instead of schId.
     */
    @FormUrlEncoded
    @POST("backend-web/schSetting/getByOrgId")
    Call<HasChildBean> getHasChildByOrgId(@Field("orgId") int orgId);


    /**
     * Uses the same path as getIsOwnStudyOpen, but that method parses the reply into the zzxx.bean
     * HasChildBean, a different class with the same simple name.
     */
    @FormUrlEncoded
    @POST("backend-web/schSetting/getBySchId")
    Call<HasChildBean> getHasChildBySchId(@Field("schId") int schId);

    /**
     * The return type is fully qualified because the imported HasChildBean names the http.model
     * class.
     */
    @FormUrlEncoded
    @POST("backend-web/schSetting/getBySchId")
    Observable<zzxx.bean.HasChildBean> getIsOwnStudyOpen(@Field("schId")int givenSchId);

    /**
     * The bind is deleted through a GET carrying idFamily and userId.
     */
    @GET("backend-web/bind/deleteBind")
    Observable<DeleteFocusBean> deleteBind(@Query("idFamily") int idFamily, @Query("userId") String userId);

    /**
     * 修改绑定手机号验证码
     */
    @GET("/cas-admin/cas/user/updatePhone")
    Observable<NoDataWithCodeBean> bindPhone(@Query("smsCode")String smsCode, @Query("phone")String newPhoneNum);

    /**
     * Takes no arguments and returns the bound phone as BindedPhoneResult.
     */
    @GET("/cas-admin/cas/user/getPhonebyUserId")
    Observable<BindedPhoneResult> getBindedPhone();

    /**
     * 家校通
     */
    @FormUrlEncoded
    @POST("school-portal/notify/forAllUser/getNotify")
    Observable<SchoolMessageBean> getSchoolMessages(@Field("superId") int schId, @Field("superType") int superType, @Field("pageNum") int pageSize, @Field("pageSize") int pageNum, @Field("time") String time, @Field("userId") String userId);

    /**
     * Posts userId with page and rows.
     */
    @FormUrlEncoded
    @POST("school-portal/console/newsContent/getByPushUserId")
    Observable<GetMyPageBean> getMyPage(@Field("userId") String userId, @Field("page") int page, @Field("rows") int rows);

    /**
     * Both ids fill path segments in template order, xqId first and then schId.
     */
    @GET("task-web/zxjx0100/getSubjectByXqId/{xqId}/{schId}")
    Observable<SubjectBean> getSubjects(@Path("xqId") int iD, @Path("schId") int schId);

    /**
     * schId is posted as a String here.
     */
    @FormUrlEncoded
    @POST("leave-server/headTeacherSetting/getSchAreaList")
    Observable<ClassBean> getSchAreaList(@Field("schId") String  schId);

    /**
     * Returns the same GourpListBean type as getGroupList, but sends only the student and school
     * ids, with no paging.
     */
    @GET("leave-server/chatGroup/getStuGroup")
    Observable<GourpListBean> getStuGroupList(@Query("stuId") String stuId, @Query("schId") int schId);

    /**
     * Sends userId only.
     */
    @GET("backend-web/chatGroup/getChatTime")
    Observable<ChatTimeBean> getChatTime(@Query("userId") String userId);

    //老师与老师的名单
    @GET("datacenter/mgr/classes/getStuTeacherList")
    Observable<StuTeacherBean> getStuTeacherList(@Query("classId") String  classId, @Query("key") String  key);

    //系统消息
    @FormUrlEncoded
    @POST("wxm-base/news/getUserNews")
    Observable<SystemMessageBean> getSystemMessages(@Field("userId") String schId, @Field("time") String superType);
    //系统消息已读未读
    @FormUrlEncoded
    @POST("wxm-base/news/read")
    Observable<SysIsReadBean> getSysIsRead(@Field("userNewsId") String id);

    //班级通知
    @FormUrlEncoded
    @POST("graduate-server/hn/notice/getClassNoticeByTea")
    Observable<ClassMessageBean> getClassMessages(@Field("userId") String schId, @Field("page") int superId, @Field("rows") int superType, @Field("time") String time);
    //学校通知/市局通知是否已读
    @FormUrlEncoded
    @POST("graduate-server/hn/notice/viewInfo")
    Observable<IsReadBean> getIsRead(@Field("userId") String userId, @Field("noticeId") int id, @Field("noticeType") int type);

//    获取楼层信息
    @GET("news-web/channel/selectChannelByParam")
    Observable<TopTabBean> getTopTap(@Query("schId") int schId, @Query("userId") String userId);
    //    获取楼层信息
    @GET("news-web/channel/selectChannelByParam")
    Observable<TopTabBean> getTopTapTwo(@Query("schId") int schId, @Query("userId") String userId, @Query("superType") int superType);

//    获取四级信息列表
    @GET("news-web/information/selectInformationByChannelId")
    Observable<ConsultBean> getConsultByChannelId(@Query("channelId") String channelId, @Query("page") int page, @Query("rows") int rows);

//    获取四级信息列表
    @GET("news-web/information/selectInformationByChannelId")
    Observable<ConsultBean> getConsultByChannelIdRefresh(@Query("channelId") String channelId, @Query("page") int page, @Query("rows") int rows);

//    获取四级信息列表
    @GET("news-web/information/selectInformationByChannelId")
    Observable<ConsultBean> getConsultByChannelIdRefreshTwo(@Query("channelId") String channelId, @Query("page") int page, @Query("rows") int rows, @Query("superType") int superType);
    //    获取四级信息列表
    @GET("news-web/information/selectInformationByChannelId")
    Observable<ConsultBean> getConsultByChannelIdTwo(@Query("channelId") String channelId, @Query("page") int page, @Query("rows") int rows, @Query("superType") int superType);

//    获取新闻资讯详情
    @GET("news-web/information/getAppInformationDetailById")
    Observable<ConsultDetailBean> getConsultDetail(@Query("freshId") String freshId);

    /**
     * The Java name freshId is unrelated to the form key liveId that it fills.
     */
    @FormUrlEncoded
    @POST("live-web/app/raiseHands/updateIsCalledByUserIdAndIsCalled")
    Observable<IsCreateLive> setHandsStatus(@Field("liveId") int freshId,@Field("userId") String userId);

    /**
     * A POST with only a path value, so Retrofit sends an empty request body.
     */
    @POST("live-web/app/raiseHands/call/{id}")
    Observable<HandsUpDown> getHandsUpDown(@Path("id") int id);

    /**
     * Posts the same two fields as setHandsStatus, but returns IsHandsUpStatus.
     */
    @FormUrlEncoded
    @POST("live-web/app/raiseHands/selectByUserIdAndLiveId")
    Observable<IsHandsUpStatus> getIsHandsStatus(@Field("liveId") int freshId,@Field("userId") String userId);

    /**
     * The freshId form key receives the Java argument named userId.
     */
    @FormUrlEncoded
    @POST("news-web/information/accumulative")
    Observable<AccountBean> accumulative(@Field("freshId") String userId);

    /**
     * liveId and userId go as query parameters.
     */
    @GET("live-web/app/liveExercises/userAnswerList")
    Observable<LiveExercises> getLiveExercises(@Query("liveId") int liveId,@Query("userId") String userId);

    /**
     * The Answer object is written into the body by the Retrofit converter, which must be able to
     * serialize Answer. It is not form-encoded.
     */
    @POST("live-web/app/liveExercises/userAnswer")
    Observable<UserAnswerBean> submitUserAnswer(@Body Answer answer);

    /**
     * Sends liveId only, as an always-present int.
     */
    @GET("live-web/app/liveExercises/answering")
    Observable<AnsweringBean> getTeacherQuestion(@Query("liveId") int liveId );

    /**
     * liveId is a boxed Integer, so null drops it from the URL.
     */
    @GET("live-web/API/XGForbidden/getChatRoomStatus")
    Observable<CheckChatRoomBean> getChatRoomStatus(@Query("liveId") Integer liveId);

    //獲取微信公眾號列表
    @GET("jsOData/pc/wechat/list")
    Observable<WeChatArticleBean> getWeChatArticle(@Query("channelId") String channelId, @Query("pageSize") Integer pageSize, @Query("start") Integer start );

    /**
     * The form keys page, rows, code and key take the arguments in that order, whatever the Java
     * parameter names say.
     */
    @FormUrlEncoded
    @POST("/school-resource/login/choose/forAllUser/getAppOrgList")
    Observable<GetOrganizationBean> getOrganization(@Field("page") int orderNo, @Field("rows") int proofImg, @Field("code") String orderId, @Field("key") String orderType);

    /**
     * Posts liveId and stuId.
     */
    @FormUrlEncoded
    @POST("live-web/app/raiseHands/cancelRaiseHands")
    Observable<CancelRaiseHands> cancelRaiseHands(@Field("liveId") int liveId,@Field("stuId") String stuId);

    /**
     * id, name and portrait are each URL-encoded into the query string.
     */
    @GET("backend-web/rongyun/getToken")
    Observable<TokenBean> getToken(@Query("id") String id, @Query("name") String name, @Query("portrait") String portrait);

    /**
     * The HandsUp body is serialized by the converter, as in submitUserAnswer.
     */
    @POST("live-web/app/raiseHands/raiseHands")
    Observable<SendHandsUpBean> getHandsUp(@Body HandsUp  handsUp);

    /**
     * A POST that carries id in the query string; with no body parameter, the body is empty.
     */
    @POST("live-web/app/liveCourse/getLiveCourseByKey")
    Observable<HandsUpStatus> getHandsUpStatus(@Query("id") int id);

    /**
     * xxdm is passed through as a query value unchanged.
     */
    @GET("backend-web/app/list")
    Observable<ApplicationListBean> getAppList(@Query("xxdm") String xxdm);

    /**
     * Takes no parameters.
     */
    @GET("school-resource/appOrg/list/forAllUser")
    Observable<ApplicationOrgListBean> getOrgAppList();

    /**
     * All three values are strings in the query.
     */
    @GET("class-circle/announcement/getTeaType")
    Observable<IsHeadTeacher> getIsHeadTeacher(@Query("userId") String userId, @Query("userType") String userType,@Query("groupId") String groupId);

    /**
     * Sends groupId only.
     */
    @GET("class-circle/announcement/countNoReadNum")
    Observable<GroupNotificationNumber> getGroupNotification(@Query("groupId") String groupId);

    /**
     * Takes the same parameters as queryQuestions below, but on a different path; both return
     * QueryQuestionBean.
     */
    @GET("live-web/app/question/queryByLiveIdAndUserIdAndStatus")
    Observable<QueryQuestionBean> queryAllQuestions(@Query("liveId") int liveId, @Query("userId") String userId);

    /**
     * userId is still sent as a query parameter, even though the path names only live id and
     * status.
     */
    @GET("live-web/app/question/queryByLiveIdAndStatus")
    Observable<QueryQuestionBean> queryQuestions(@Query("liveId") int liveId, @Query("userId") String userId);

    //支付宝支付
    @FormUrlEncoded
    @POST("member-server/pay/alipay")
    Observable<AlipayBean> alipay(@Field("userId") String userId, @Field("schId") String schId, @Field("isMember") String isMember, @Field("totalMoeny") String totalMoeny);

    /**
     * amount, payType, ip and body are strings the caller builds, and any null one is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("member-server/pay/payWeiXinOrder")
    //schId (String, optional): 学校ID ,
    Observable<WxPayBean> wxpay(@Field("userId") String userId, @Field("schId") String schId, @Field("isMember") String isMember, @Field("amount") String amount,@Field("payType") String payType, @Field("ip") String ip, @Field("body") String body);


    /**
     * The book payment posts only user, school and orderNo, with no amount field.
     */
    @FormUrlEncoded
    @POST("online-shop/pay/alipay")
    Observable<AlipayBean> alipayBook(@Field("userId") String userId, @Field("schId") String schId, @Field("orderNo") String orderNo);

    /**
     * Posts courseId and totalMoeny, with the key spelled as written, to the course-select
     * service.
     */
    @FormUrlEncoded
    @POST("course-select/pay/alipay")
    Observable<AlipayBean> alipayJiaofei(@Field("userId") String userId, @Field("schId") String schId, @Field("courseId") String courseId, @Field("totalMoeny") String totalMoeny);

    /**
     * Same payWeiXinOrder path name as wxpay, but under online-shop, sending orderNo instead of
     * isMember and amount.
     */
    @FormUrlEncoded
    @POST("online-shop/pay/payWeiXinOrder")
    //schId (String, optional): 学校ID ,
    Observable<WxPayBean> wxpayBook(@Field("userId") String userId,@Field("body") String body,@Field("payType") String payType, @Field("ip") String ip, @Field("schId") String schId,@Field("orderNo") String orderNo);

    /**
     * Matches wxpay field for field, except that courseId replaces isMember; the path is under
     * course-select.
     */
    @FormUrlEncoded
    @POST("course-select/pay/payWeiXinOrder")
    //schId (String, optional): 学校ID ,
    Observable<WxPayBean> wxpayJiaofei(@Field("userId") String userId, @Field("schId") String schId, @Field("courseId") String courseId, @Field("amount") String amount,@Field("payType") String payType, @Field("ip") String ip, @Field("body") String body);


    /***
     * 个人荣誉
     */
    @GET("school-resource/res/photo/forAllUser/getAlbumList")
    Observable<PersonalCharismaBean> getPersonalCharisma(@Query("createId") String createId, @Query("type") int type, @Query("typeId") String typeId);
    /***
     * 获取荣誉列表
     */
    @FormUrlEncoded
    @POST("school-resource/res/photo/forAllUser/getPhotoList")
    Observable<GetPhotoListBean> getPhotoList(@Field("albumId") int albumId, @Field("page") int page, @Field("pageSize") int pageSize);

}
