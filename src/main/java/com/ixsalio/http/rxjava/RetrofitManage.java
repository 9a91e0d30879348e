/*
 * Exposes the server API as plain Java methods that return RxJava 1 Observables, plus one raw
 * Retrofit Call for file downloads. getInstance reads the cached base URL and builds a new wrapper
 * around a Retrofit proxy of RetrofitService. Every wrapper instance shares one OkHttpClient, with
 * its cookie interceptors, and one callback executor. Most methods pass their arguments straight
 * to the same-named service method; a few reorder arguments or add fixed values. The Observables
 * are cold: no request leaves until a subscriber arrives, and each new subscription sends its own
 * request on the subscribing thread, so callers pick that thread with subscribeOn.
 */
package com.ixsalio.http.rxjava;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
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
import com.ixsalio.http.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.texy.treeviewdemo.bean.TeachingGroupsPeopleResult;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import zzxx.bean.HasChildBean;
import zzxx.bean.InviteLinkBean;
import zzxx.bean.ListGradeListBean;
import zzxx.bean.MemberCheckBean;
import zzxx.bean.MineLearnRecordBean;
import zzxx.bean.PersonalCharismaBean;
import zzxx.bean.UserInfoBean;
import zzxx.bean.UserTypeBean;

/**
 * An instance holds only its service proxy. The client and the executor are static, so creating
 * many instances does not create more connection pools or threads.
 */
public class RetrofitManage {
    // OkHttp runs application interceptors in the order they are added. ReadCookiesInterceptor
    // sees each request before AddCookiesInterceptor and sees the response after it, and
    // swapping the two lines reverses that. The timeouts apply to each connect, read or write
    // operation, not to the whole call, so a slow but steady transfer is not cut off at 30
    // seconds. One client serves every instance: each OkHttpClient has a connection pool of its
    // own, whose cleanup thread stays five minutes after the pool's last request. RetrofitClient
    // shares it too.
    static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ReadCookiesInterceptor())
            .addInterceptor(new AddCookiesInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * The single thread is created on first use and is not shut down here. Retrofit passes this
     * executor only to its built-in Call adapter, so it runs callbacks of enqueued Call results
     * such as downloadFile. Observables from the RxJava adapter do not deliver through it.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newFixedThreadPool(1);

    /**
     * This is a dynamic proxy that Retrofit.create builds from the annotations on RetrofitService.
     * It is final, so an instance keeps the base URL it was built with, even after the cached URL
     * changes.
     */
    private final RetrofitService mRetrofitService;

    /**
     * A null or malformed url fails here, when the builder is built, not later at request time.
     */
    public RetrofitManage(String url) {
        // Retrofit requires a base URL whose path ends in "/" and throws IllegalArgumentException
        // otherwise. Retrofit's built-in converter is consulted before Gson, so ResponseBody
        // results, as in downloadFile, skip Gson; every other body type goes through
        // GsonUtils.buildGson(). RxJavaCallAdapterFactory.create() makes synchronous Observables:
        // a subscriber blocks its thread until the response arrives. Each new Retrofit also starts
        // with an empty cache of parsed service methods.
        mRetrofitService = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .callbackExecutor(CALLBACK_EXECUTOR)//保证回调按顺序执行
                .build()
                .create(RetrofitService.class);

    }

    /**
     * This builds a new RetrofitManage, with its own Retrofit (the OkHttpClient and callback executor
     * are shared), on every call rather than reusing one. A changed WEB_URL is therefore used by the next call without a
     * restart. The third argument is the fallback URL handed to the cache lookup.
     */
    public static RetrofitManage getInstance() {
        // The fallback URL ends in "/", so it passes Retrofit's trailing-slash check. A cached
        // value must follow the same rule, or the constructor below throws.
        String url = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.example/");
        // Callers that keep the returned object keep its URL; only a fresh getInstance call picks
        // up a changed setting.
        return new RetrofitManage(url);
    }

    /**
     * Gives callers RetrofitService endpoints that have no wrapper here. Requests made through it
     * use the same client, converter and adapter as the wrappers.
     */
    public RetrofitService getmRetrofitService() {
        return mRetrofitService;
    }

    //获取顶部的tap
    public Observable<TopTabBean> getTopTab(int sysId, String token) {
        // Subscribing twice to the returned Observable sends two requests. Cache the result or
        // share the Observable if one fetch is enough.
        return mRetrofitService.getTopTap(sysId, token);
    }

    /**
     * The three arguments go through in the order received, including the int named token.
     */
    public Observable<TopTabBean> getTopTabTwo(int token, String nodClassName, int id) {
        return mRetrofitService.getTopTapTwo(token, nodClassName, id);
    }

    /**
     * 获取文章
     *
     * @param token
     * @param node_id
     * @param current_page
     * @return
     */
    public Observable<ConsultBean> getConsultByChannelId(String token, int node_id, int current_page) {
        // This variant sends no page size, so paging follows whatever the service method declares
        // by default. getConsultByChannelIdTwo passes an explicit pageSize.
        return mRetrofitService.getConsultByChannelId(token, node_id, current_page);
    }

    public Observable<ConsultBean> getConsultByChannelIdTwo(String token, int node_id, int current_page, int pageSize) {
        // Same request shape as getConsultByChannelId, plus pageSize after current_page; for
        // example (t, 5, 2, 20) asks for page 2 of node 5, twenty items per page.
        return mRetrofitService.getConsultByChannelIdTwo(token, node_id, current_page, pageSize);
    }

    public Observable<WeChatArticleBean> getWeChatArticle(String online, int current_page, int pageSize) {
        return mRetrofitService.getWeChatArticle(online, current_page, pageSize);
    }

    /**
     * 上下拉刷新获取文章资讯
     *
     * @param token
     * @param node_id
     * @param current_page
     * @return
     */
    public Observable<ConsultBean> getConsultRefresh(String token, int node_id, int current_page) {
        // Takes the same arguments as getConsultByChannelId but calls a separate service method,
        // getConsultByChannelIdRefresh, so the two can hit different endpoints.
        return mRetrofitService.getConsultByChannelIdRefresh(token, node_id, current_page);
    }

    public Observable<ConsultBean> getConsultRefreshTwo(String token, int node_id, int current_page, int pageSize) {
        // The refresh counterpart of getConsultByChannelIdTwo, with the explicit pageSize passed
        // in fourth position.
        return mRetrofitService.getConsultByChannelIdRefreshTwo(token, node_id, current_page, pageSize);
    }

    /**
     * 获取文章详情
     *
     * @return
     */
    public Observable<ConsultDetailBean> getConsultDetailById(String id) {
        return mRetrofitService.getConsultDetail(id);
    }

    /**
     * 获取对话规则
     *
     * @return
     */
    public Observable<GetConversationRuleBean> getConversationRule() {
        return mRetrofitService.getConversationRule();
    }

    /**
     * 添加阅读量
     */
    public Observable<AccountBean> accountReadNum(String token) {
        // The wrapper name differs from the service method it calls, accumulative. Searching
        // RetrofitService for accountReadNum finds nothing.
        return mRetrofitService.accumulative(token);
    }

    public Observable<KeFuSendTextMsgBean> keFuSendTextMsg(String token, int toUser, String content, String baseinfomationUser, int target_id, String sendDate, String sendTime) {
        // All seven values go through in order. sendDate and sendTime come from the caller;
        // nothing here stamps the current time.
        return mRetrofitService.keFuSendTextMsg(token, toUser, content, baseinfomationUser, target_id, sendDate, sendTime);
    }


    /**
     * 上传版本信息
     *
     * @return
     */
    public Observable<UploadAppVBean> uploadAppVer(String token, int productId) {
        // Calls initAppVersion on the service.
        return mRetrofitService.initAppVersion(token, productId);
    }

    /**
     * 获取应用列表
     *
     * @return
     */
    public Observable<ApplicationListBean> getAppList(String token) {
        return mRetrofitService.getAppList(token);
    }

    /**
     * 获取组织应用列表
     */
    public Observable<ApplicationOrgListBean> getOrgAppList() {
        return mRetrofitService.getOrgAppList();
    }

    /**
     * 获取广告
     */
    public Observable<ADBean> getAddPicture(int sysId) {
        return mRetrofitService.getAddPicture(sysId);
    }

    /**
     * 获取用户信息
     */
    public Observable<UserInfoBean> getUserInfo() {
        return mRetrofitService.getUserInfo();
    }

    /**
     * 获取游客用户信息
     */
    public Observable<VisitorInfoBean> getVisitorUserInfo() {
        return mRetrofitService.getVisitorUserInfo();
    }

    /**
     * 获取课程魅力参数
     */
    public Observable<PersonalCharismaBean> getPersonalCharisma(String token, int productId, String resourceId) {
        return mRetrofitService.getPersonalCharisma(token, productId, resourceId);
    }

    /**
     * 获取用户信息
     */
    public Observable<UserInfoByIdBean> getUserInfo(String baseinfomationIds) {
        // An overload of the no-argument getUserInfo. Passing the id string selects this one and
        // changes the result type to UserInfoByIdBean.
        return mRetrofitService.getUserInfo(baseinfomationIds);
    }

    /**
     * 获取用户信息
     */
    public Observable<UserInfoByIdBean> getUserInfoByGroup(String baseinfomationIds, String chatGroupId) {
        // Same ids string as getUserInfo(String), plus the chat group id as a second argument to a
        // separate service method.
        return mRetrofitService.getUserInfoByGroup(baseinfomationIds, chatGroupId);
    }

    /**
     * 退出登录
     */
    public Observable<UpdateInfoBean> logout() {
        return mRetrofitService.logout();
    }

    //获取身份列表
    public Observable<IdentityBean> getUserIdentityList() {
        return mRetrofitService.getUserIdentityList();
    }

    //设置平台中是否显示
    public Observable<UpdateInfoBean> updatePlatformByPrimaryKey(int roleId) {
        return mRetrofitService.updatePlatformByPrimaryKey(roleId);
    }

    //切换身份
    public Observable<UpdateInfoBean> switchUserIdentity(String token, String userIdentity) {
        // The identity is a String here. switchParents2Tea and switchTea2Parents take an int.
        return mRetrofitService.switchUserIdentity(token, userIdentity);
    }

    //设置背景
    public Observable<UpdateInfoBean> updateBg(String bgUrl) {
        return mRetrofitService.updateBg(bgUrl);
    }

    //设置头像
    public Observable<UpdateInfoBean> updateHead(String portrait) {
        return mRetrofitService.updateHead(portrait);
    }

    //获取直播ID
    public Observable<LiveIdBean> getLiveId(int courseId) {
        // Like every Observable here, nothing is sent until subscription. An error such as a
        // timeout from the client settings arrives through onError, not as a thrown exception.
        return mRetrofitService.getLiveId(courseId);
    }

    /**
     * 反馈列表
     *
     * @return
     */
    public Observable<FAQListBean> getFAQList() {
        return mRetrofitService.getFAQList();
    }

    /**
     * 添加反馈
     *
     * @param phone
     * @param contents
     * @param captchaVal
     * @return
     */
    public Observable<AddFAQBean> addFAQ(String token, String phone, String contents, String captchaVal, String name, String CHANNEL, int captchaKey) {
        // Seven arguments pass through in the order received. captchaKey is an int, while
        // captchaVal is a String.
        return mRetrofitService.addFAQ(token, phone, contents, captchaVal, name, CHANNEL, captchaKey);
    }

    /**
     * 获取历史反馈
     *
     * @param token
     * @return
     */
    public Observable<FeedHistoryBean> getHistoryFeedBack(String token, int currentPage, int pageSize) {
        return mRetrofitService.getHistoryFeedBack(token, currentPage, pageSize);
    }

    /**
     * 获取教学班级
     *
     * @param token
     * @return
     */
    public Observable<TeacherClassBean> getTeacherClassRoom(String token) {
        return mRetrofitService.getTeacherClassRoom(token);
    }

    /**
     * 更改班主任
     *
     * @return
     */
    public Observable<UpdateTeacherBean> updateHeadTeacher(String token, String username) {
        return mRetrofitService.updateHeadTeacher(token, username);
    }

    /**
     * 获取主页信息
     *
     * @return
     */
    public Observable<GetMyPageBean> getMyPage(String token, int currentPage, int pageSize) {
        return mRetrofitService.getMyPage(token, currentPage, pageSize);
    }

    /**
     * 获取相册列表
     *
     * @return
     */
    public Observable<GetPhotoListBean> getPhotoList(int currentPage, int pageSize, int albumId) {
        return mRetrofitService.getPhotoList(currentPage, pageSize, albumId);
    }

    /**
     * 获取年级
     *
     * @return
     */
    public Observable<ClassBean> getSchAreaList(String token) {
        return mRetrofitService.getSchAreaList(token);
    }

    /**
     * 获取学科
     *
     * @return
     */
    public Observable<SubjectBean> getSubjects(int currentPage, int pageSize) {
        return mRetrofitService.getSubjects(currentPage, pageSize);
    }

    /**
     * 向后台添加老师
     *
     * @return
     */
    public Observable<InsertClassTeacherBean> insertClassTeacher(long baseinfomationId, String token, int stage, long phase) {
        // baseinfomationId and phase are longs and stage is an int. Swapping stage and phase at a
        // call site compiles only when the phase value fits an int.
        return mRetrofitService.insertClassTeacher(baseinfomationId, token, stage, phase);
    }

    /**
     * 获取我的班级列表
     *
     * @return
     */
    public Observable<AssociateClassBean> getAssociateClass(String token) {
        return mRetrofitService.getAssociateClass(token);
    }

    /**
     * 删除老师
     *
     * @return
     */
    public Observable<DelTeacherBean> deleteTeacher(long id) {
        return mRetrofitService.deleteTeacher(id);
    }

    /**
     * 修改老师
     *
     * @return
     */
    public Observable<DelTeacherBean> updateTeacherCourse(long id, long baseinfomationId, long phase, int status, String token, String ocName, String ogrgId) {
        // Seven arguments pass through unchanged. The result type, DelTeacherBean, is the same as
        // deleteTeacher's.
        return mRetrofitService.updateTeacherCourse(id, baseinfomationId, phase, status, token, ocName, ogrgId);
    }

    /**
     * 院系列表
     *
     * @return
     */
    public Observable<DepartmentsBean> getDepartments(int currentPag, int pageSize) {
        return mRetrofitService.getDepartments(currentPag, pageSize);
    }

    /**
     * 根据院系列表请求教职工
     *
     * @return
     */
    public Observable<DepartmentPeopleBean> getDepartmentPeople(int departmentId, String token, int pageSize) {
        // There is no current-page argument; only departmentId, token and pageSize reach the
        // service.
        return mRetrofitService.getDepartmentPeople(departmentId, token, pageSize);
    }

    /**
     * 获取系统消息
     *
     * @return
     */
    public Observable<SystemMessageBean> getSystemMessages(String token, String targetId) {
        return mRetrofitService.getSystemMessages(token, targetId);
    }

    /**
     * 学校消息
     *
     * @return
     */
    public Observable<SchoolMessageBean> getSchoolMessages(int currentPage, int pageSize, String token, String targetId) {
        // Two fixed values, 1 and 1000, are inserted after the caller's paging arguments.
        // getSchoolMessages(2, 20, t, id) becomes service(2, 20, 1, 1000, t, id).
        return mRetrofitService.getSchoolMessages(currentPage, pageSize, 1, 1000, token, targetId);
    }

    /**
     * 班级信息
     *
     * @return
     */
    public Observable<ClassMessageBean> getClassMessages(String token, String keyWord) {
        // The same fixed 1 and 1000 sit between token and keyWord, and callers have no way to
        // change them. getClassMessages(t, "a") becomes service(t, 1, 1000, "a").
        return mRetrofitService.getClassMessages(token, 1, 1000, keyWord);
    }

    /**
     * 是否有新消息
     *
     * @return
     */
    public Observable<IsReadBean> getIsRead(String token, int type, int currentPage) {
        // type and currentPage go through as given; there is no page size argument.
        return mRetrofitService.getIsRead(token, type, currentPage);
    }

    /**
     * 系统消息是否有新消息
     *
     * @return
     */
    public Observable<SysIsReadBean> getSysIsRead(String token) {
        return mRetrofitService.getSysIsRead(token);
    }

    /**
     * 获取token
     *
     * @return
     */
    public Observable<TokenBean> getToken(String token, String id, String sign) {
        // Three strings pass through in the order received; any signing of sign happens before
        // this call.
        return mRetrofitService.getToken(token, id, sign);
    }

    /**
     * 获取学生或老师的信息
     *
     * @return
     */
    public Observable<StuTeacherBean> getStuTeacherList(String token, String keyWord) {
        return mRetrofitService.getStuTeacherList(token, keyWord);
    }

    /**
     * 获取群id列表
     *
     * @return
     */
    public Observable<GroupIdBean> getGroupIds(String token, String targetId) {
        return mRetrofitService.getGroupIds(token, targetId);
    }

    /**
     * 获取我的关注列表
     *
     * @return
     */
    public Observable<MyFocusListBean> getFocusList(String token, String userId) {
        return mRetrofitService.getFocusList(token, userId);
    }

    /**
     * 加关注
     *
     * @return
     */
    public Observable<DeleteFocusBean> addFocus(String token, int target_type, String target_name, int target_id, String sendDate, String sendTime) {
        // Unlike deleteFocus, this takes a target name plus caller-supplied date and time strings;
        // both return DeleteFocusBean.
        return mRetrofitService.addFocus(token, target_type, target_name, target_id, sendDate, sendTime);
    }

    /**
     * 删除关注
     *
     * @return
     */
    public Observable<DeleteFocusBean> deleteFocus(String token, int target_id, int target_type, String userId) {
        // Identifies the target by id and type, plus userId, in the order received.
        return mRetrofitService.deleteFocus(token, target_id, target_type, userId);
    }

    /**
     * 获取群信息
     *
     * @return
     */
    public Observable<GroupDetailBean> getGroupDetail(String groupId) {
        return mRetrofitService.getGroupDetail(groupId);
    }

    /**
     * 群列表
     *
     * @return
     */
    public Observable<GourpListBean> getGroupList(String userId, String token, String serarchKey, int currenPage, int perPageCount,int classId) {
        // The first two arguments change places. The wrapper takes userId then token, but the
        // service receives token then userId. getGroupList("u1", "t1", ...) calls service("t1",
        // "u1", ...). Changing either signature alone would put the user id where the token
        // belongs.
        return mRetrofitService.getGroupList(token, userId, serarchKey, currenPage, perPageCount,classId);
    }
    /**
     * 指定教师获取群列表
     * */
    public Observable<GourpListBean> getStuGroupList(String userId,int groupType) {
        // Sends only userId and groupType, with no token or paging.
        return mRetrofitService.getStuGroupList(userId,groupType);
    }

    /**
     * 修改群名
     *
     * @return
     */
    public Observable<SetGroupNameBean> updateGroup(int id, String token, String chatGroupName, String operCode, String userId,String content) {
        // Overloaded with updateGroup(HashMap), which returns UpdateGroupInfoResult instead of
        // SetGroupNameBean; the argument types decide which endpoint is called.
        return mRetrofitService.updateGroup(id, token, chatGroupName, operCode, userId,content);
    }

    /**
     * 设置免打扰
     *
     * @return
     */
    public Observable<DeleteFocusBean> setChatGroupTime(int id, String token, String chatGroupName, String operCode, String userId) {
        // Takes the same parameters as the six-argument updateGroup minus content, but calls
        // setChatGroupTime and returns DeleteFocusBean.
        return mRetrofitService.setChatGroupTime(id, token, chatGroupName, operCode, userId);
    }

    /**
     * 获取免打扰时间
     *
     * @return
     */
    public Observable<ChatTimeBean> getChatTime(String userId) {
        return mRetrofitService.getChatTime(userId);
    }

    //搜索老师
    public Observable<TeacherSearchBean> getTeacherSearch(int isMyCourse, String organizationCode, String userName) {
        return mRetrofitService.getTeacherSearch(isMyCourse, organizationCode, userName);
    }

    /**
     * 删除绑定关系
     *
     * @return
     */
    public Observable<DeleteFocusBean> deleteBind(int stuId, String token) {
        // Sends only the student id and token.
        return mRetrofitService.deleteBind(stuId, token);
    }

    /**
     * 修改密码
     *
     * @return
     */
    public Observable<ChangePassBean> changePassword(String token, String userPWD, String newPWD_confirm) {
        // Overloaded with changePassword(HashMap), which calls a different service method and
        // returns ChangePasswordResult.
        return mRetrofitService.changePassword(token, userPWD,newPWD_confirm);
    }
    public Observable<ChangePassBean> newChangePassword(String token,String userPWD, String oldPWD,String newPWD_confirm) {
        // Adds oldPWD between userPWD and newPWD_confirm, in that order, to a separate service
        // method.
        return mRetrofitService.newChangePassword(token, userPWD,oldPWD,newPWD_confirm);
    }
    /**
     *
     * 找回密码
     *
     * @return
     */
    public Observable<ChangePassBean> lossPassword(String phone, String userPWD_agin, String newPWD_confirm, Integer current) {
        // current is a boxed Integer, so a null from the caller is passed on to the service
        // unchanged.
        return mRetrofitService.losePassword(phone, userPWD_agin, newPWD_confirm, current);
    }

    /**
     * 判断是否关注
     *
     * @return
     */
    public Observable<IsFocusBean> isFocus(String token, String targetId) {
        return mRetrofitService.isFocus(token, targetId);
    }

    //获取监护人后 通讯录中显示其名下孩子
    public Observable<GetOrganizationBean> getOrganization(int currentPage, int pageSize, String online, String online1) {
        // The two String arguments pass through in the order received after the paging values.
        return mRetrofitService.getOrganization(currentPage, pageSize, online, online1);
    }

    //从消息页退出返回登录页退出前发个请求
    public Observable<LogoutBean> goLogout(String online, int min) {
        // min is an int passed through as given, after online.
        return mRetrofitService.goLogout(online, min);
    }

    /**
     * 提交订单
     *
     * @return
     */
    public Observable<AlipayBean> alipay(String token, String productNo, String orderNo, String amount) {
        // alipay, alipayJiaofei and alipayBook call three different service methods. The first two
        // take identical arguments, so only the method chosen decides the endpoint.
        return mRetrofitService.alipay(token, productNo, orderNo, amount);
    }

    /**
     * 提交订单
     *
     * @return
     */
    public Observable<AlipayBean> alipayJiaofei(String token, String productNo, String orderNo, String amount) {
        return mRetrofitService.alipayJiaofei(token, productNo, orderNo, amount);
    }

    /**
     * 提交订单
     *
     * @return
     */
    public Observable<AlipayBean> alipayBook(String token, String remark, String userBookId) {
        // Takes a remark and a book id instead of product and order numbers.
        return mRetrofitService.alipayBook(token, remark, userBookId);
    }

    /**
     * 微信支付
     *
     * @return
     */
    public Observable<WxPayBean> wxpay(String token, String productNo, String orderNo, String amount, String JSESSIONID) {
        // Two fixed values are added: "APP" after amount and a fixed description string after
        // JSESSIONID. wxpay(t, p, o, a, s) becomes service(t, p, o, a, "APP", s, description).
        return mRetrofitService.wxpay(token, productNo, orderNo, amount, "APP", JSESSIONID, "余额支付");
    }

    /**
     * 报名缴费微信支付
     *
     * @return
     */
    public Observable<WxPayBean> wxpayJiaofei(String token, String productNo, String orderNo, String amount, String JSESSIONID) {
        // Same argument layout as wxpay with a different fixed description, sent to wxpayJiaofei.
        return mRetrofitService.wxpayJiaofei(token, productNo, orderNo, amount, "APP", JSESSIONID, "报名缴费");
    }

    /**
     * 购买图书微信支付
     *
     * @return
     */
    public Observable<WxPayBean> wxpayBook(String token, String productNo, String orderNo, String amount) {
        // The order changes here. The service receives token, a fixed description, "APP", amount,
        // productNo and orderNo. wxpayBook(t, p, o, a) becomes service(t, description, "APP", a,
        // p, o), so productNo and orderNo move after amount.
        return mRetrofitService.wxpayBook(token, "购买图书", "APP", amount, productNo, orderNo);
    }

    /**
     * 根据环信Id获取环信用户信息
     *
     * @param huanxinId
     * @return
     */
    public Observable<LCUserListBean> getUserProfiles(String huanxinId) {
        return mRetrofitService.getUserProfiles(huanxinId);
    }

    /**
     * 直播签到
     *
     * @param token
     * @return
     */
    public Observable<LiveRegisterBean> liveRegister(String token) {
        return mRetrofitService.liveRegister(token);
    }

    /**
     * 录播回放数据
     *
     * @param token
     * @return
     */
    public Observable<ReplayDataBean> getReplayData(String token) {
        return mRetrofitService.getReplayData(token);
    }

    /**
     * 获取直播习题及状态
     *
     * @param token
     * @return
     */
    public Observable<LiveExercises> getLiveExercises(int id, String token) {
        return mRetrofitService.getLiveExercises(id, token);
    }

    /**
     * 点名
     *
     * @param token
     * @return
     */
    public Observable<CallTheRollBean> callTheRoll(String token, int textId) {
        return mRetrofitService.callTheRoll(token, textId);
    }

    /**
     * 老师提出一个问题的详情
     */
    public Observable<AnsweringBean> getTeacherQuestion(int id) {
        return mRetrofitService.getTeacherQuestion(id);
    }

    /**
     * 学生进入某个环信房间
     *
     * @param token
     * @return
     */
    public Observable<CallTheRollBean> enterLive(String token, int ID) {
        return mRetrofitService.enterLive(token, ID);
    }

    //    提交学生的答案
    public Observable<UserAnswerBean> submitUserAnswer(Answer answer) {
        // The Answer object is handed over as one argument; how it becomes the request body
        // depends on the service annotation and the Gson converter.
        return mRetrofitService.submitUserAnswer(answer);
    }

    /**
     * Unlike the other methods, this returns a Call. Nothing happens until execute() or enqueue()
     * is called, and a Call runs only once, so use clone() to retry. enqueue callbacks run on the
     * single CALLBACK_EXECUTOR thread, and the ResponseBody must be closed after reading.
     */
    public Call<ResponseBody> downloadFile(String down_file) {
        return mRetrofitService.downloadFile(down_file);
    }

    /**
     * 获取群系统消息数量
     */
    public Observable<GroupNotificationNumber> getGroupNotification(String token) {
        return mRetrofitService.getGroupNotification(token);
    }

    //是否是班主任老师
    public Observable<IsHeadTeacher> getIsHeadTeacher(String token,String userId, String organziationId) {
        // Three strings go through in order: token, userId, organization id.
        return mRetrofitService.getIsHeadTeacher(token,userId, organziationId);
    }

    //学生举手
    public Observable<SendHandsUpBean> getHandsUp(HandsUp up) {
        // The HandsUp object goes through whole, with no separate token argument.
        return mRetrofitService.getHandsUp(up);
    }

    //学生取消举手
    public Observable<CancelRaiseHands> cancelRaiseHands(int liveId, String code) {
        // cancelRaiseHands, setHandsStatus and getIsHandsStatus each take (liveId, code) but call
        // different service methods and return different types.
        return mRetrofitService.cancelRaiseHands(liveId, code);
    }

    //获取直播间老师的举手状态
    public Observable<HandsUpStatus> getHandsUpStatus(int liveId) {
        return mRetrofitService.getHandsUpStatus(liveId);
    }

    //获取所有直播间举手的人员
    public Observable<HandsUpDown> getHandsUpDown(int liveId) {
        return mRetrofitService.getHandsUpDown(liveId);
    }

    //老师设置直播间的举手状态
    public Observable<IsCreateLive> setHandsStatus(int liveId, String code) {
        return mRetrofitService.setHandsStatus(liveId, code);
    }

    public Observable<IsHandsUpStatus> getIsHandsStatus(int liveId, String code) {
        return mRetrofitService.getIsHandsStatus(liveId, code);
    }

    public Observable<QueryQuestionBean> queryQuestions(int liveVideoId, String token) {
        // queryQuestions and queryAllQuestions take identical arguments and differ only in the
        // service method called.
        return mRetrofitService.queryQuestions(liveVideoId, token);
    }

    public Observable<QueryQuestionBean> queryAllQuestions(int liveVideoId, String token) {
        return mRetrofitService.queryAllQuestions(liveVideoId, token);

    }
    // 获取直播间聊天权限
    public Observable<CheckChatRoomBean> getChatRoomStatus(Integer liveId) {
        // liveId is a boxed Integer here, while the other live-room methods take an int.
        return mRetrofitService.getChatRoomStatus(liveId);
    }
    //退出直播间
    public Observable<BaseBean> postLogoutLive(String token, int videoId) {
        // The wrapper name postLogoutLive differs from the service method it calls, logoutLive.
        return mRetrofitService.logoutLive(token, videoId);
    }

    // 获取科目数据
    public Observable<MyNoteBean> getTopTabs(int target_id, String token) {
        return mRetrofitService.getTopTabs(target_id, token);
    }

    // 获取当前学生的笔记
    public Observable<Object> getMyNote(String token, Integer subject_id, int currentPage, int pageSize, int isMyCourse) {
        // A fixed 3 is inserted after subject_id. getMyNote(t, 7, 1, 10, 0) becomes service(t, 7,
        // 3, 1, 10, 0). The result is typed Object, so callers must check the parsed value
        // themselves.
        return mRetrofitService.getMyNotes(token, subject_id, 3, currentPage, pageSize, isMyCourse);
    }

    // 删除 笔记
    public Observable<BaseBean> deleteNoteOrError(String id) {
        // Adds the same fixed 3 after the id.
        return mRetrofitService.deleteNoteOrError(id,3);
    }
    //    获取筛选中 笔记 的科目数据
    public Observable<Object> getFilterNoteTabs(Integer token, String id, Integer length) {
        // Inserts the fixed 3 between id and length. getFilterNoteTabs(1, "x", 5) becomes
        // service(1, "x", 3, 5).
        return mRetrofitService.getFilterNoteTabs(token, id,3, length);
    }
    //    根据筛选条件获取列表数据 笔记
    public Observable<Object> getStartFilterError(String operCode, Integer pageSize, int pageIndex, int subject_id, Integer isMyCourse, String content, Integer courseForm, Integer courseType) {
        // The fixed 3 goes in third place, between pageSize and pageIndex. getStartFilterError(op,
        // 20, 2, ...) becomes service(op, 20, 3, 2, ...). The same literal also appears in
        // getMyNote, deleteNoteOrError and getFilterNoteTabs.
        return mRetrofitService.getStartFilterError(operCode, pageSize, 3, pageIndex, subject_id, isMyCourse, content, courseForm, courseType);
    }

    //    获取视频播放凭证.
    public Observable<Object> getPlayAuthByVid(String id) {
        // The result is typed Object, so the Gson converter gets no bean type; callers must read
        // the structure at runtime.
        return mRetrofitService.getPlayAuthByVid(id);
    }

    //    我的学习记录
    public Observable<MineLearnRecordBean> getRecordData(int learnType) {
        // Calls getLearnRecord with the learn type unchanged.
        return mRetrofitService.getLearnRecord(learnType);
    }

    //    今日学习情况统计
    public Observable<TodayClassRandBean> getToadyLearnReport(String token) {
        return mRetrofitService.getTodayLearnReport(token);
    }

    //    获取当前年级
    public Observable<ListGradeListBean> getListGradeListBean(boolean isMember) {
        // The boolean goes to getGradeListMember unchanged.
        return mRetrofitService.getGradeListMember(isMember);
    }

    //    获取我的据探讨课程
    public Observable<Object> myDiscussCourse(int userType, int userStatus) {
        return mRetrofitService.myDiscussCourse(userType, userStatus);
    }

    //    获取我的课程
    public Observable<Object> myCourse() {
        return mRetrofitService.myCourse();
    }

    //    判断有没有离线卡
    public Observable<Object> isGoOff(int iSaccount) {
        return mRetrofitService.isGoOff(iSaccount);
    }

    //    开启过滤
    public Observable<Object> shaixuan(int type) {
        return mRetrofitService.shaixuan(type);
    }

    //    筛选列表
    public Observable<Object> shaixuanList(Integer type, Integer positionState, Integer classType, Integer subjectType, Integer startTime, Integer currentPage) {
        // Six boxed Integers pass through in the order received; any of them may be null.
        return mRetrofitService.shaixuanList(type, positionState, classType, subjectType, startTime, currentPage);
    }

    public Observable<HasChildBean> getIsOwnStudyOpen(Integer memberId) {
        return mRetrofitService.getIsOwnStudyOpen(memberId);
    }

    //    成员考勤
    public Observable<MemberCheckBean> getMemberChecks(Integer userId, String phase) {
        // userId is an Integer and phase is a String, in that order.
        return mRetrofitService.getMemberChecks(userId, phase);
    }

    public Observable<UpdateInfoBean> updateMemberRemarks(Integer userId, String organizationId) {
        return mRetrofitService.updateMemberRemarks(userId, organizationId);
    }

    public Observable<UpdateInfoBean> goMemberChecks(String token, Integer vip, Integer memberId) {
        return mRetrofitService.goMemberChecks(token, vip, memberId);
    }

    public Observable<InviteLinkBean> getLinks(String token, Integer type) {
        // The arguments swap places: the wrapper takes (token, type) but the service receives
        // (type, token). getLinks("t1", 2) calls service(2, "t1").
        return mRetrofitService.getLinks(type, token);
    }

    //    获取身份
    public Observable<UserTypeBean> getUserTypes(String type) {
        return mRetrofitService.getUserTypes(type);
    }

    //    切换到老师
    public Observable<UpdateInfoBean> switchParents2Tea(String token, int userIdentity) {
        // switchParents2Tea and switchTea2Parents take the same arguments but call different
        // service methods.
        return mRetrofitService.switchParents2Tea(token, userIdentity);
    }

    //   切换到家长
    public Observable<UpdateInfoBean> switchTea2Parents(String token, int userIdentity) {
        return mRetrofitService.switchTea2Parents(token, userIdentity);
    }

    /**
     * 第三方游戏应用列表获取
     */
    public Observable<ThirdPartyAppBean2> getThirdPartyAppList() {
        return mRetrofitService.getThirdPartyAppList();
    }

    /**
     * 第三方游戏应用列表修改
     */
    public Observable<NoDataAppBean> modifyThirdPartyApp(Map<String, String> map) {
        // The caller's map goes through as the argument. modifyThirdPartyApp and addThirdPartyApp
        // take the same Map<String, String> but call different service methods.
        return mRetrofitService.modifyThirdPartyApp(map);
    }

    /**
     * 第三方游戏应用列表添加
     */
    public Observable<NoDataAppBean> addThirdPartyApp(Map<String, String> map) {
        return mRetrofitService.addThirdPartyApp(map);
    }

    /**
     * 第三方游戏应用列表删除
     */
    public Observable<NoDataAppBean> deleteThirdPartyApp(int appID) {
        // Only the int id is sent.
        return mRetrofitService.deleteThirdPartyApp(appID);
    }

    /**
     * 获取用户不收取信息的状态（群id）
     *
     * @return
     */
    public Observable<PushStatesBean> getPushStates() {
        return mRetrofitService.getPushStates();
    }

    /**
     * 设置用户不收取的群信息
     *
     * @return
     */
    public Observable<NoDataBean> setPushStates(String IDs) {
        // All the group ids travel as one String, IDs; any joining or separator is up to the
        // caller.
        return mRetrofitService.setPushStates(IDs);
    }

    /**
     * 发送验证码
     *
     * @return
     */
    public Observable<NoDataWithCodeBean> sendSMS(int userIdentity, String phoneNumber) {
        return mRetrofitService.sendSMS(userIdentity, phoneNumber);
    }

    /**
     * 手机账号绑定
     *
     * @return
     */
    public Observable<NoDataWithCodeBean> bindPhone(String loginPhoneCode, String code) {
        // Two strings go through in order; the code from sendSMS is passed back here by the
        // caller.
        return mRetrofitService.bindPhone(loginPhoneCode, code);
    }

    /**
     * 获取绑定的号码
     *
     * @return
     */
    public Observable<BindedPhoneResult> getBindedPhone() {
        return mRetrofitService.getBindedPhone();
    }

    /**
     * 获取职务身份类型列表
     */
    public Observable<GetRolesBean> getRoles() {
        return mRetrofitService.getRoles();
    }

    /**
     * 获取教师列表
     */
    public Observable<SchoolDistrictTeacherListResult> getTeacherList(Map map) {
        // The Map is raw, so the compiler checks neither its keys nor its values.
        return mRetrofitService.getTeacherList(map);
    }

    /**
     * 获取学区
     */
    public Observable<SchoolDistrictListResult> getAreas(String level) {
        return mRetrofitService.getAreas(level);
    }

    /**
     * 获取二级学区
     */
    public Observable<SchoolDistrictListResult> getAreas2(String level, int parentId) {
        // Same level argument as getAreas, plus the parent district's id, sent to a separate
        // service method.
        return mRetrofitService.getAreas2(level, parentId);
    }

    /**
     * 获取院系人员
     */
    public Observable<DepartmentPeoples> getDepartmentPeoples(String Code) {
        return mRetrofitService.getDepartmentPeoples(Code);
    }
    /**
     *
     * 获取教研组列表信息
     * */
    public Observable<TeachingGroupsResult> getTeachingGroups(String search,String subjectType,String gradeType) {
        // The three search filters go through as strings in the order received.
        return mRetrofitService.getTeachingGroups(search,subjectType,gradeType);
    }
    /**
     *
     * 获取部门组织架构
     *
     * */
    public Observable<DepartmentStructureResult> getDepartmentStructures(String isGetTeachingResearchGroup,String isGetAteach,String code) {

        // The flags are Strings, not booleans, and go through in the order received with code
        // last.
        return mRetrofitService.getDepartmentStructures(isGetTeachingResearchGroup,isGetAteach,code);
    }
    /**
     *
     * 获去我的教研组
     *
     * */
    public Observable<TeachingGroupsResult> getTeachingGroup(HashMap<String, String> params) {

        // Takes a HashMap<String, String>, while getTeachingGroupForth takes a raw HashMap and
        // returns a different result type.
        return mRetrofitService.getTeachingGroup(params);
    }
    /**
     * The raw HashMap gives no compile-time check of keys or values.
     */
    public Observable<TeachingGroupsPeopleResult> getTeachingGroupForth(HashMap params) {

        return mRetrofitService.getTeachingGroupForth(params);
    }
    public Observable<LoginByUserIdBean> loginByUserId(String userId) {
        return mRetrofitService.loginByUserId(userId);
    }

    public Observable<SaveRolesBean> saveRoles(int roleId) {
        return mRetrofitService.saveRoles(roleId);
    }

    public Observable<DeleteGroupResult> deleteGroup(String groupId) {
        // deleteGroup, createGroup and addGroupMember all return DeleteGroupResult, though each
        // calls its own service method.
        return mRetrofitService.deleteGroup(groupId);
    }


    public Observable<DeleteGroupResult> createGroup(HashMap<String, String> params) {
        return mRetrofitService.createGroup(params);
    }

    public Observable<DeleteGroupResult> addGroupMember(int groupId, String selectedUsers) {
        // The selected users travel as one String after the int group id.
        return mRetrofitService.addGroupMember(groupId,selectedUsers);
    }

    public Observable<UpdateGroupInfoResult> updateGroup(HashMap<String, String> params) {
        return mRetrofitService.updateGroup(params);
    }

    public Observable<QuitGroupResult> quitGroup(HashMap<String, String> params) {
        // The HashMap goes through as one argument; its keys must match what the service expects.
        return mRetrofitService.quitGroup(params);
    }

    public Observable<ChangePasswordResult> changePassword(HashMap<String, String> params) {
        return mRetrofitService.changePassword(params);
    }

    public Observable<HaveConversationBean> isHaveConversation(String token) {
        // Sends only the token.
        return mRetrofitService.isHaveConversation(token);
    }
}
