/*
 * Builds the HTTP layer for the app's portal API and exposes it as plain Java methods. The
 * constructor sets up an OkHttp client with two cookie interceptors and fixed timeouts, then has
 * Retrofit generate a RetrofitService proxy that uses a Gson converter and the RxJava 1 call
 * adapter. Each public method after the accessor forwards its arguments to one RetrofitService
 * method and returns that method's result. Some methods reorder arguments or insert fixed values
 * before forwarding. Instances share only the static callback executor, so each `getInstance()`
 * result owns its own connection pool.
 */
package com.ixsalio.http.rxjava;

import com.belnevia.widget.utils.AppUtils;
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
import com.ixsalio.http.model.IdentityBean;
import com.ixsalio.http.model.InsertClassTeacherBean;
import com.ixsalio.http.model.IsCreateLive;
import com.ixsalio.http.model.IsFocusBean;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.IsHeadTeacher;
import com.ixsalio.http.model.IsReadBean;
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
import com.module.basis.util.ui.UIUtils;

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
 * The only instance state is the final `mRetrofitService` set once in the constructor. After
 * construction, no method here changes anything, so one instance can be kept and reused for any
 * number of requests.
 */
public class Retrofit2Manage {

    /**
     * Retrofit's dynamic proxy for the RetrofitService interface; each call on it builds a new
     * request, so repeated calls never share a request object.
     */
    private final RetrofitService mRetrofitService;

    /**
     * Single-thread executor for Call.enqueue callbacks, shared by all instances.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newFixedThreadPool(1);

    /**
     * baseUrl must end with "/", because Retrofit rejects a base URL whose path does not and
     * resolves relative endpoint paths against it. Each instance builds its own OkHttpClient,
     * interceptors and connection pool; only the callback executor is shared between instances.
     */
    public Retrofit2Manage(final String baseUrl) {
        // OkHttp runs application interceptors in the order they are added. ReadCookiesInterceptor
        // therefore sees the outgoing request first and the response last, and swapping the two
        // lines changes which interceptor observes the other's changes. Connect and read each
        // allow 30 seconds and write allows 15, so a slow upload of a large body reaches its limit
        // before a slow download does.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReadCookiesInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // The Gson converter from `GsonUtils.buildGson()` handles every body this service parses
        // or serializes. `RxJavaCallAdapterFactory.create()` makes each Observable-returning
        // endpoint cold and synchronous: nothing is sent until subscription, and the request then
        // runs on the subscribing thread. Callers must add `subscribeOn` to keep network work off
        // Android's main thread. Retrofit parses each interface method's annotations the first
        // time that method is invoked, so a bad annotation fails at call time rather than here.
        mRetrofitService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .callbackExecutor(CALLBACK_EXECUTOR)
                .build()
                .create(RetrofitService.class);
    }

    /**
     * 创建使用默认服务器地址的新实例
     *
     * @return Retrofit2Manage
     */
    public static Retrofit2Manage getInstance() {

        // Not a singleton despite the name. Every call builds a fresh client and Retrofit
        // pointed at the manifest's portal_domain (this address when it has none), so
        // callers that want to share connections should keep the returned instance.
        return new Retrofit2Manage(AppUtils.getMetaString(UIUtils.getContext(), "portal_domain", "https://learning-portal.example/"));
    }

    /**
     * 获取RetrofitService
     *
     * @return RetrofitService
     * @see RetrofitService
     */
    public RetrofitService getmRetrofitService() {
        // Returns the same proxy on every call. Callers can use it to reach endpoints that have no
        // wrapper in this class.
        return mRetrofitService;
    }


    /**
     * 获取顶部tab
     */
    public Observable<TopTabBean> getTopTab(int type,String token) {
        // The wrapper's name differs from the service method `getTopTap`. Every subscription to
        // the returned Observable sends a fresh request, so subscribing twice hits the server
        // twice.
        return mRetrofitService.getTopTap(type,token);
    }

    /**
     * 获取顶部tab
     */
    public Observable<TopTabBean> getTopTabTwo(int type,String token,int subType) {
        // Same as getTopTab plus a `subType` argument, routed to the separate service method
        // `getTopTapTwo`.
        return mRetrofitService.getTopTapTwo(type,token,subType);
    }

    /**
     * 获取课程
     */
    public Observable<ConsultBean> getConsultByChannelId(String categoryId,int type, int level) {
        // `categoryId` is a String while `type` and `level` are ints; all three go through in the
        // same order.
        return mRetrofitService.getConsultByChannelId(categoryId,type,level);
    }

    /**
     * 获取课程
     */
    public Observable<ConsultBean> getConsultByChannelIdTwo(String categoryId,int type, int level, int subType) {
        // Adds `subType` after `level` and calls the "Two" variant of the consult endpoint.
        return mRetrofitService.getConsultByChannelIdTwo(categoryId,type,level, subType);
    }
    /**
     * 获取公众号文章
     */
    public Observable<WeChatArticleBean> getWeChatArticle(String code, int pageNum, int pageSize) {
        // `pageNum` and `pageSize` are forwarded as given. Whether pages start at 0 or 1 is set by
        // the server, not here.
        return mRetrofitService.getWeChatArticle(code, pageNum, pageSize);
    }

    /**
     * 下拉课程刷新
     */
    public Observable<ConsultBean> getConsultRefresh(String categoryId,int type, int level) {
        // Takes the same arguments as getConsultByChannelId but calls a distinct service method,
        // `getConsultByChannelIdRefresh`.
        return mRetrofitService.getConsultByChannelIdRefresh(categoryId,type,level);
    }

    /**
     * 下拉课程刷新
     */
    public Observable<ConsultBean> getConsultRefreshTwo(String categoryId,int type, int level, int subType) {
        // Refresh counterpart of getConsultByChannelIdTwo, with `subType` still last.
        return mRetrofitService.getConsultByChannelIdRefreshTwo(categoryId,type,level, subType);
    }

    /**
     * 获取活动详情
     */
    public Observable<ConsultDetailBean> getConsultDetailById(String id) {
        // Maps to the service method `getConsultDetail` with the id unchanged.
        return mRetrofitService.getConsultDetail(id);
    }

    /**
     * 累计阅读
     */
    public Observable<AccountBean> accountReadNum(String id) {
        // Calls the service method `accumulative` with the given id.
        return mRetrofitService.accumulative(id);
    }

    /**
     * 更新apk
     */
    public Observable<UploadAppVBean> uploadAppVer(String token, int versionCode) {
        // Sends the token and the caller's `versionCode` to `initAppVersion`. This class never
        // reads the installed version itself.
        return mRetrofitService.initAppVersion(token, versionCode);
    }

    /**
     * 获取应用列表
     */
    public Observable<ApplicationListBean> getAppList(String token) {
        // Only the token is passed, unchanged.
        return mRetrofitService.getAppList(token);
    }

    /**
     * 获取应用列表(机构)
     */
    public Observable<ApplicationOrgListBean> getOrgAppList() {
        // Takes no arguments, so the request carries only what the interface declares and what the
        // client's interceptors add.
        return mRetrofitService.getOrgAppList();
    }

    /**
     * 获取广告图片
     */
    public Observable<ADBean> getAddPicture(int type) {
        // Forwards the int `type` as is.
        return mRetrofitService.getAddPicture(type);
    }

    /**
     * 获取用户信息
     */
    public Observable<UserInfoBean> getUserInfo() {
        // This no-argument overload returns UserInfoBean. The String overload further down returns
        // UserInfoByIdBean, and Java picks between them by argument count.
        return mRetrofitService.getUserInfo();
    }

    /**
     * 获取游客用户信息
     */
    public Observable<VisitorInfoBean> getVisitorUserInfo() {
        // No arguments; the result type is VisitorInfoBean rather than UserInfoBean.
        return mRetrofitService.getVisitorUserInfo();
    }

    /**
     * 个人风采
     */
    public Observable<PersonalCharismaBean> getPersonalCharisma(String token,int subjectId,String userId) {
        // `subjectId` is an int between two String arguments; the order is kept.
        return mRetrofitService.getPersonalCharisma(token,subjectId,userId);
    }

    /**
     * getUserInfo
     */
    public Observable<UserInfoByIdBean> getUserInfo(String userId) {
        // User-id overload of getUserInfo, returning UserInfoByIdBean.
        return mRetrofitService.getUserInfo(userId);
    }

    /**
     * getUserInfo
     */
    public Observable<UserInfoByIdBean> getUserInfoByGroup(String userId,String groupId) {
        // Same result type as the userId overload, with a `groupId` added.
        return mRetrofitService.getUserInfoByGroup(userId,groupId);
    }

    /**
     * 登出
     */
    public Observable<UpdateInfoBean> logout() {
        // One of three sign-out style calls here. The others are goLogout and postLogoutLive, and
        // each targets its own service method.
        return mRetrofitService.logout();
    }

    /**
     * 获取角色列表
     */
    public Observable<IdentityBean> getUserIdentityList() {
        // No arguments; returns IdentityBean.
        return mRetrofitService.getUserIdentityList();
    }

    /**
     * 切换角色
     */
    public Observable<UpdateInfoBean> updatePlatformByPrimaryKey(int id) {
        // Switches by int id. The String-based switchUserIdentity below is a separate endpoint.
        return mRetrofitService.updatePlatformByPrimaryKey(id);
    }

    /**
     * 切换角色
     */
    public Observable<UpdateInfoBean> switchUserIdentity(String userPlatformId, String token) {
        // Takes the platform id as a String together with the token.
        return mRetrofitService.switchUserIdentity(userPlatformId, token);
    }

    /**
     * 更新背景
     */
    public Observable<UpdateInfoBean> updateBg(String headimg) {
        // The parameter is named `headimg` but feeds the `updateBg` endpoint.
        return mRetrofitService.updateBg(headimg);
    }

    /**
     * 更新头像
     */
    public Observable<UpdateInfoBean> updateHead(String headImage) {
        // Passes the head image string unchanged.
        return mRetrofitService.updateHead(headImage);
    }

    /**
     * 获取liveId
     */
    public Observable<LiveIdBean> getLiveId(int courseId) {
        // `courseId` is an int.
        return mRetrofitService.getLiveId(courseId);
    }

    /**
     * No arguments; returns FAQListBean.
     */
    public Observable<FAQListBean> getFAQList() {
        return mRetrofitService.getFAQList();
    }

    /**
     * All seven arguments go through in the same order. `userId` is the only int; `parentId` and
     * `childrenId` are Strings.
     */
    public Observable<AddFAQBean> addFAQ(String token, String content, String parentId, String title, String childrenId, String childName, int userId) {
        return mRetrofitService.addFAQ(token,content,parentId,title,childrenId,childName,userId);
    }

    /**
     * `behavior` is forwarded last, after `pageNum`.
     */
    public Observable<FeedHistoryBean> getHistoryFeedBack(String token, int pageNum, int behavior) {
        return mRetrofitService.getHistoryFeedBack(token,pageNum, behavior);
    }
    //获取教室列表
    public Observable<TeacherClassBean> getTeacherClassRoom(String token) {
        // Only the token is sent.
        return mRetrofitService.getTeacherClassRoom(token);
    }
    //更新班主任
    public Observable<UpdateTeacherBean> updateHeadTeacher(String token, String teacherId) {
        // `teacherId` is passed as a String here, while insertClassTeacher takes it as a long.
        return mRetrofitService.updateHeadTeacher(token,teacherId);
    }

    public Observable<GetMyPageBean> getMyPage(String token, int pageNum, int grade) {
        // `grade` follows `pageNum`, unchanged.
        return mRetrofitService.getMyPage(token,pageNum, grade);
    }


    //获取首页图片展示
    public Observable<GetPhotoListBean> getPhotoList(int pageNum, int type, int clientType) {
        // All three ints are forwarded in order.
        return mRetrofitService.getPhotoList(pageNum,type,clientType);
    }

    //获取年纪班级列表
    public Observable<ClassBean> getSchAreaList(String token) {
        // The wrapper name and the service name both read `getSchAreaList`, although the result
        // type is ClassBean.
        return mRetrofitService.getSchAreaList(token);
    }

    //获取科目列表
    public Observable<SubjectBean> getSubjects(int channelId, int pageNum) {
        // `channelId` comes before `pageNum`.
        return mRetrofitService.getSubjects(channelId,pageNum);
    }

    //添加班级老师
    public Observable<InsertClassTeacherBean> insertClassTeacher(long classId, String token, int type, long teacherId) {
        // `classId` and `teacherId` are longs; `token` and `type` sit between them.
        return mRetrofitService.insertClassTeacher(classId, token, type, teacherId);
    }

    //关联班级列表
    public Observable<AssociateClassBean> getAssociateClass(String token) {
        // Only the token is sent.
        return mRetrofitService.getAssociateClass(token);
    }

    //删除老师
    public Observable<DelTeacherBean> deleteTeacher(long classId) {
        // Takes just a long `classId`; no teacher id is passed.
        return mRetrofitService.deleteTeacher(classId);
    }


    //修改老师账号
    public Observable<DelTeacherBean> updateTeacherCourse(long classId, long subjectId, long teacherId, int account,
                                                          String phone, String signature, String userName) {
        // All seven values go through in order. `account` is an int, while the ids are longs.
        return mRetrofitService.updateTeacherCourse(classId, subjectId, teacherId, account,
                phone, signature, userName);
    }

    //获取部门列表
    public Observable<DepartmentsBean> getDepartments(int pageNum, int pid){
        // `pid` follows `pageNum`.
        return mRetrofitService.getDepartments(pageNum, pid);
    }
    //获取部门详细联系人列表
    public Observable<DepartmentPeopleBean> getDepartmentPeople(int deptId, String token, int pageNum){
        // `deptId` first, then token, then page.
        return mRetrofitService.getDepartmentPeople(deptId, token, pageNum);
    }

    //获取系统通知未读数,现在的提问回复未读数
    public Observable<SystemMessageBean> getSystemMessages(String token, String groupChatId) {
        // The token and the group chat id are forwarded unchanged.
        return mRetrofitService.getSystemMessages(token, groupChatId);
    }

    //获取校园通知未读数,现在的系统通知未读数
    public Observable<SchoolMessageBean> getSchoolMessages(int type, int totalType, String token, String groupChatId) {
        // Inserts the fixed values 1 and 1000 between `totalType` and `token`, so callers cannot
        // vary those two service arguments through this wrapper.
        return mRetrofitService.getSchoolMessages(type, totalType, 1, 1000, token, groupChatId);
    }

    //班级通知未读数
    public Observable<ClassMessageBean> getClassMessages(String token, String groupChatId) {
        // The same fixed 1 and 1000 go between `token` and `groupChatId`.
        return mRetrofitService.getClassMessages(token, 1, 1000, groupChatId);
    }

    //班级通知未读信息
    public Observable<IsReadBean> getIsRead(String token, int channelId, int classId) {
        // `channelId` and `classId` are ints here, although other class calls take them as Strings
        // or longs.
        return mRetrofitService.getIsRead(token,channelId,classId);
    }

    //获取系统通知未读数,现在的提问回复未读数
    public Observable<SysIsReadBean> getSysIsRead(String token) {
        // Only the token is sent.
        return mRetrofitService.getSysIsRead(token);
    }

    //获取IM token
    public Observable<TokenBean> getToken(String nickName, String url, String createId) {
        // The three Strings are forwarded in order.
        return mRetrofitService.getToken(nickName, url, createId);
    }

    //获取学生老师列表
    public Observable<StuTeacherBean> getStuTeacherList(String channelId, String classId) {
        // Both ids are Strings.
        return mRetrofitService.getStuTeacherList(channelId, classId);
    }

    //获取班级群聊列表
    public Observable<GroupIdBean> getGroupIds(String type, String createBy) {
        // Both `type` and `createBy` are Strings.
        return mRetrofitService.getGroupIds(type, createBy);
    }

    //获取我的关注列表
    public Observable<MyFocusListBean> getFocusList(String userId, String platformId) {
        // Forwards `userId` and then `platformId` in the same order.
        return mRetrofitService.getFocusList(userId, platformId);
    }

    //添加关注
    public Observable<DeleteFocusBean> addFocus(String userId, int platformId, String operationEvent, int behavior, String url, String title) {
        // `platformId` and `behavior` are ints. `url` and `title` are sent only here, not in
        // deleteFocus.
        return mRetrofitService.addFocus(userId, platformId, operationEvent, behavior, url, title);
    }

    //取消关注
    public Observable<DeleteFocusBean> deleteFocus(String userId, int platformId, int behavior, String operationEvent) {
        // The order is `behavior` before `operationEvent`, the reverse of addFocus, so keep
        // positions straight when editing either method.
        return mRetrofitService.deleteFocus(userId, platformId, behavior, operationEvent);
    }

    //获取群聊详细信息
    public Observable<GroupDetailBean> getGroupDetail(String id) {
        // The id is a String.
        return mRetrofitService.getGroupDetail(id);
    }

    //获取在线教师列表
    public Observable<GourpListBean> getGroupList(String platformId, String userId, String channelId, int type, int pageNum, int pageSize) {
        // The wrapper takes `platformId` before `userId` but hands `userId` first to the service.
        // Callers must follow the wrapper's order, not the service's.
        return mRetrofitService.getGroupList(userId, platformId, channelId, type, pageNum, pageSize);
    }

    //学生获取班级群聊信息
    public Observable<GourpListBean> getStuGroupList(String platformId, int chatId) {
        // `chatId` is an int while `platformId` is a String.
        return mRetrofitService.getStuGroupList(platformId, chatId);
    }

    //修改群名
    public Observable<SetGroupNameBean> updateGroup(int id, String name, String loginId, String createBy, String ext, String aesKey) {
        // This six-argument overload returns SetGroupNameBean. The HashMap overload further down
        // returns UpdateGroupInfoResult, and each calls a different service signature.
        return mRetrofitService.updateGroup(id, name, loginId, createBy, ext, aesKey);
    }

    //设置禁言状态
    public Observable<DeleteFocusBean> setChatGroupTime(int channelId, String id, String sOpTeacherReads, String createBy, String classTeacherId) {
        // Five arguments are forwarded in order; `channelId` is the only int.
        return mRetrofitService.setChatGroupTime(channelId, id, sOpTeacherReads, createBy, classTeacherId);
    }

    //获取禁言状态
    public Observable<ChatTimeBean> getChatTime(String id) {
        // Reads the state that setChatGroupTime writes, keyed by the group id.
        return mRetrofitService.getChatTime(id);
    }

    //搜索老师
    public Observable<TeacherSearchBean> getTeacherSearch(int channelId, String id, String sOpTeacherReads) {
        // `channelId` is an int; the other two are Strings.
        return mRetrofitService.getTeacherSearch(channelId,id, sOpTeacherReads);
    }

    //解绑老师
    public Observable<DeleteFocusBean> deleteBind(int type, String userId) {
        // `type` first, then `userId`.
        return mRetrofitService.deleteBind(type, userId);
    }

    //修改密码
    public Observable<ChangePassBean> changePassword(String loginId,String oldPwd,String newPwd) {
        // The three-String overload. The HashMap overload near the end returns
        // ChangePasswordResult instead of ChangePassBean.
        return mRetrofitService.changePassword(loginId,oldPwd,newPwd);
    }

    //修改密码二
    public Observable<ChangePassBean> newChangePassword(String loginId,String oldPwd,String newPwd,String aesKey) {
        // Identical to changePassword apart from the extra `aesKey` and a separate service method.
        return mRetrofitService.newChangePassword(loginId,oldPwd,newPwd,aesKey);
    }

    //忘记密码
    public Observable<ChangePassBean> lossPassword(String phone, String token, String userId, Integer regionId) {
        // The wrapper's name differs from the service method `losePassword`. `regionId` is a boxed
        // Integer, so a null is passed through as is.
        return mRetrofitService.losePassword(phone,token,userId,regionId);
    }

    //是否关注
    public Observable<IsFocusBean> isFocus(String userId, String operationEvent) {
        // Both values are Strings.
        return mRetrofitService.isFocus(userId, operationEvent);
    }

    //好友列表
    public Observable<GetOrganizationBean> getOrganization(int type,int pageNum,String userId,String keyword) {
        // `keyword` is forwarded last, unchanged.
        return mRetrofitService.getOrganization(type, pageNum, userId, keyword);
    }

    //退出登录
    public Observable<LogoutBean> goLogout(String id, int userId) {
        // `id` is a String and `userId` an int, unlike most calls here, which pass the user id as
        // a String.
        return mRetrofitService.goLogout(id, userId);
    }

    //支付宝
    public Observable<AlipayBean> alipay(String userId, String commodityId, String pay, String commodityName) {
        // The four Strings are forwarded in order.
        return mRetrofitService.alipay(userId, commodityId, pay, commodityName);
    }

    //支付宝缴费
    public Observable<AlipayBean> alipayJiaofei(String userId, String commodityId, String pay, String commodityName) {
        // Takes the same arguments as alipay but calls `alipayJiaofei`.
        return mRetrofitService.alipayJiaofei(userId, commodityId, pay, commodityName);
    }

    //支付宝买书
    public Observable<AlipayBean> alipayBook(String userId, String pay, String number) {
        // Takes no commodity id or name, only user, amount and number.
        return mRetrofitService.alipayBook(userId, pay, number);
    }

    //微信支付
    public Observable<WxPayBean> wxpay(String loginId, String userId, String commodityId, String commodityName, String pay) {
        // Adds the literals "APP" and "余额支付" around `pay`, so the service receives seven arguments
        // built from the caller's five.
        return mRetrofitService.wxpay(loginId, userId, commodityId, commodityName, "APP", pay, "余额支付");
    }

    //微信支付 缴费
    public Observable<WxPayBean> wxpayJiaofei(String loginId, String userId, String commodityId, String commodityName, String pay) {
        // Same shape as wxpay, but the last literal is "报名缴费" and the target is `wxpayJiaofei`.
        return mRetrofitService.wxpayJiaofei(loginId, userId, commodityId, commodityName, "APP", pay, "报名缴费");
    }

    //微信支付买书
    public Observable<WxPayBean> wxpayBook(String loginId, String commodityId, String commodityName, String pay) {
        // Starts with the literal "购买图书", then "APP" and `pay`, and moves `commodityId` and
        // `commodityName` to the end. The service's argument order differs from the wrapper's.
        return mRetrofitService.wxpayBook(loginId, "购买图书", "APP", pay, commodityId, commodityName);
    }

    public Observable<LCUserListBean> getUserProfiles(String objectIds) {
        // `objectIds` is a single String; how several ids are joined is up to the caller.
        return mRetrofitService.getUserProfiles(objectIds);
    }

    //新直播
    public Observable<LiveRegisterBean> liveRegister(String token) {
        // Only the token is passed.
        return mRetrofitService.liveRegister(token);
    }

    //回放
    public Observable<ReplayDataBean> getReplayData(String token) {
        // Only the token is passed.
        return mRetrofitService.getReplayData(token);
    }

    //习题
    public Observable<LiveExercises> getLiveExercises(int liveId, String token) {
        // The int `liveId` comes before the token.
        return mRetrofitService.getLiveExercises(liveId, token);
    }

    //点名
    public Observable<CallTheRollBean> callTheRoll(String token, int userId) {
        // The int `userId` follows the token.
        return mRetrofitService.callTheRoll(token, userId);
    }

    //答题
    public Observable<AnsweringBean> getTeacherQuestion(int liveId) {
        // Takes only the live id, with no token.
        return mRetrofitService.getTeacherQuestion(liveId);
    }

    //直播间进入
    public Observable<CallTheRollBean> enterLive(String token, int liveId) {
        // Returns CallTheRollBean, the same type as callTheRoll.
        return mRetrofitService.enterLive(token, liveId);
    }

    public Observable<UserAnswerBean> submitUserAnswer(Answer answer) {
        // Passes the Answer object itself. How it is encoded is declared on the RetrofitService
        // method, not here.
        return mRetrofitService.submitUserAnswer(answer);
    }

    //下载文件
    public Call<ResponseBody> downloadFile(String urls) {
        // The only method that returns a Call. Nothing is sent until `execute()` or `enqueue()`,
        // and a Call runs once, so a retry needs `clone()`. The ResponseBody it yields must be
        // closed, or its connection is not released.
        return mRetrofitService.downloadFile(urls);
    }

    //获取群通知数量
    public Observable<GroupNotificationNumber> getGroupNotification(String token) {
        // Only the token is sent.
        return mRetrofitService.getGroupNotification(token);
    }

    /**
     * 判断是否是班主任
     */
    public Observable<IsHeadTeacher> getIsHeadTeacher(String token, String classId, String classTeacherId) {
        // All three arguments are Strings, forwarded in order.
        return mRetrofitService.getIsHeadTeacher(token,classId,classTeacherId);
    }

    /**
     * 举手
     */
    public Observable<SendHandsUpBean> getHandsUp(HandsUp handsUp) {
        // Passes the HandsUp object unchanged.
        return mRetrofitService.getHandsUp(handsUp);
    }

    /**
     * 取消举手
     */
    public Observable<CancelRaiseHands> cancelRaiseHands(int userId, String positionId) {
        // `userId` is an int and `positionId` a String.
        return mRetrofitService.cancelRaiseHands(userId,positionId);
    }

    /**
     * 老师获取举手位置状态
     */
    public Observable<HandsUpStatus> getHandsUpStatus(int groupId) {
        // Keyed by an int `groupId`.
        return mRetrofitService.getHandsUpStatus(groupId);
    }

    public Observable<HandsUpDown> getHandsUpDown(int groupId) {
        // Keyed by the same int `groupId` as getHandsUpStatus.
        return mRetrofitService.getHandsUpDown(groupId);
    }

    public Observable<IsCreateLive> setHandsStatus(int id,String status) {
        // `status` is passed as a String, not a number.
        return mRetrofitService.setHandsStatus(id,status);
    }

    /**
     * 学生获取举手位置状态
     */
    public Observable<IsHandsUpStatus> getIsHandsStatus(int liveId, String positionId) {
        // `liveId` first, then the String `positionId`.
        return mRetrofitService.getIsHandsStatus(liveId, positionId);
    }

    public Observable<QueryQuestionBean> queryQuestions(int id, String token) {
        // Takes the same arguments as queryAllQuestions, but each calls its own service method.
        return mRetrofitService.queryQuestions(id, token);
    }

    public Observable<QueryQuestionBean> queryAllQuestions(int id, String token) {
        // Both results are QueryQuestionBean.
        return mRetrofitService.queryAllQuestions(id, token);
    }

    public Observable<CheckChatRoomBean> getChatRoomStatus(Integer groupId) {
        // `groupId` is a boxed Integer, so null is forwarded unchanged.
        return mRetrofitService.getChatRoomStatus(groupId);
    }

    public Observable<BaseBean> postLogoutLive(String token, int userId) {
        // The wrapper's name differs from the service method `logoutLive`.
        return mRetrofitService.logoutLive(token, userId);
    }
    public Observable<MyNoteBean> getTopTabs(int pageNum, String token) {
        // Despite the name, the result type is MyNoteBean, not TopTabBean.
        return mRetrofitService.getTopTabs(pageNum,token);
    }

    public Observable<Object> getMyNote(String token, Integer page, int pageNum, int everyPageNum, int type) {
        // Inserts the fixed 3 as the third service argument and forwards both `page` and
        // `pageNum`. The Object result comes from Gson's default handling, so objects arrive as
        // maps and numbers as doubles.
        return mRetrofitService.getMyNotes(token,page,3,pageNum,everyPageNum,type);
    }

    public Observable<BaseBean> deleteNoteOrError(String id) {
        // Appends the fixed 3 after the id.
        return mRetrofitService.deleteNoteOrError(id,3);
    }

    public Observable<Object> getFilterNoteTabs(Integer pageNum, String token, Integer type) {
        // Inserts 3 between the token and `type`; the result is untyped Object.
        return mRetrofitService.getFilterNoteTabs(pageNum,token,3,type);
    }

    public Observable<Object> getStartFilterError(String token, Integer type, int pageNum, int pageSize, Integer channelId, String token2, Integer gradeId, Integer state) {
        // Both `token` and `token2` are forwarded. The fixed 3 goes third, and the Integer
        // arguments may be null.
        return mRetrofitService.getStartFilterError(token,type,3,pageNum,pageSize,channelId,token2,gradeId,state);
    }

    public Observable<Object> getPlayAuthByVid(String vid) {
        // The `vid` String goes through unchanged; the result is untyped Object.
        return mRetrofitService.getPlayAuthByVid(vid);
    }

    public Observable<MineLearnRecordBean> getRecordData(int page) {
        // Maps to the service method `getLearnRecord`.
        return mRetrofitService.getLearnRecord(page);
    }

    public Observable<TodayClassRandBean> getToadyLearnReport(String token) {
        // The wrapper spells it "Toady" and calls `getTodayLearnReport`.
        return mRetrofitService.getTodayLearnReport(token);
    }

    public Observable<ListGradeListBean> getListGradeListBean(boolean isOnline) {
        // Forwards the boolean to `getGradeListMember`.
        return mRetrofitService.getGradeListMember(isOnline);
    }

    public Observable<Object> myDiscussCourse(int page, int everyPageNum) {
        // `page` and `everyPageNum` go through in order; the result is untyped Object.
        return mRetrofitService.myDiscussCourse(page,everyPageNum);
    }

    public Observable<Object> myCourse() {
        // No arguments; the result is untyped Object.
        return mRetrofitService.myCourse();
    }

    public Observable<Object> isGoOff(int id) {
        // The int id goes through unchanged.
        return mRetrofitService.isGoOff(id);
    }

    public Observable<Object> shaixuan(int sub) {
        // The int `sub` goes through unchanged.
        return mRetrofitService.shaixuan(sub);
    }

    public Observable<Object> shaixuanList(Integer userId, Integer stageId, Integer grade, Integer levelId, Integer subjectId, Integer versionId) {
        // Six boxed Integers, each of which may be null, are forwarded in order.
        return mRetrofitService.shaixuanList(userId,stageId,grade,levelId,subjectId,versionId);
    }

    public Observable<HasChildBean> getIsOwnStudyOpen(Integer userId) {
        // `userId` is a boxed Integer.
        return mRetrofitService.getIsOwnStudyOpen(userId);
    }

    public Observable<MemberCheckBean> getMemberChecks(Integer pageNum, String token) {
        // `pageNum` comes before the token.
        return mRetrofitService.getMemberChecks(pageNum,token);
    }

    public Observable<UpdateInfoBean> updateMemberRemarks(Integer id, String change) {
        // The boxed id is followed by the `change` text.
        return mRetrofitService.updateMemberRemarks(id, change);
    }

    //审核
    public Observable<UpdateInfoBean> goMemberChecks(String user, Integer user2, Integer userType) {
        // A String `user` is followed by two boxed Integers.
        return mRetrofitService.goMemberChecks(user, user2, userType);
    }

    //群聊链接
    public Observable<InviteLinkBean> getLinks(String userId, Integer id) {
        // The wrapper takes `userId` first, but the service receives `id` first.
        return mRetrofitService.getLinks(id, userId);
    }

    public Observable<UserTypeBean> getUserTypes(String token) {
        // Only the token is passed.
        return mRetrofitService.getUserTypes(token);
    }

    public Observable<UpdateInfoBean> switchParents2Tea(String token, int id) {
        // The token comes before the int id.
        return mRetrofitService.switchParents2Tea(token, id);
    }

    public Observable<UpdateInfoBean> switchTea2Parents(String token, int id) {
        // The reverse switch of switchParents2Tea, with the same argument shape.
        return mRetrofitService.switchTea2Parents(token, id);

    }

    public Observable<ThirdPartyAppBean2> getThirdPartyAppList() {
        // No arguments; returns ThirdPartyAppBean2.
        return mRetrofitService.getThirdPartyAppList();
    }

    public Observable<NoDataAppBean> modifyThirdPartyApp(Map<String, String> param) {
        // The map is handed over as given; its keys must match what the server expects.
        return mRetrofitService.modifyThirdPartyApp(param);

    }

    public Observable<NoDataAppBean> addThirdPartyApp(Map<String, String> param) {
        // Takes the same map shape as modifyThirdPartyApp but calls `addThirdPartyApp`.
        return mRetrofitService.addThirdPartyApp(param);
    }

    public Observable<NoDataAppBean> deleteThirdPartyApp(int h5id) {
        // Deletes by an int `h5id`.
        return mRetrofitService.deleteThirdPartyApp(h5id);
    }

    public Observable<PushStatesBean> getPushStates() {
        // No arguments are sent.
        return mRetrofitService.getPushStates();
    }

    public Observable<NoDataBean> setPushStates(String token) {
        // Sends only the token, with no explicit state value.
        return mRetrofitService.setPushStates(token);
    }

    public Observable<NoDataWithCodeBean> sendSMS(int type, String phone) {
        // `type` comes before `phone`.
        return mRetrofitService.sendSMS(type, phone);
    }

    public Observable<NoDataWithCodeBean> bindPhone(String phone, String code) {
        // Sends the phone and the code received from sendSMS.
        return mRetrofitService.bindPhone(phone, code);
    }

    public Observable<BindedPhoneResult> getBindedPhone() {
        // No arguments; returns BindedPhoneResult.
        return mRetrofitService.getBindedPhone();
    }

    public Observable<GetRolesBean> getRoles() {
        // No arguments; returns GetRolesBean.
        return mRetrofitService.getRoles();
    }

    public Observable<SchoolDistrictTeacherListResult> getTeacherList(Map map) {
        // Takes a raw Map, so any entries compile and all of them are forwarded unchanged.
        return mRetrofitService.getTeacherList(map);
    }

    public Observable<SchoolDistrictListResult> getAreas(String deptId) {
        // Sends one department id.
        return mRetrofitService.getAreas(deptId);
    }

    public Observable<SchoolDistrictListResult> getAreas2(String departmentId, int pageNum) {
        // Adds `pageNum` and calls the separate `getAreas2` method.
        return mRetrofitService.getAreas2(departmentId, pageNum);
    }

    public Observable<DepartmentPeoples> getDepartmentPeoples(String deptId) {
        // `deptId` is a String.
        return mRetrofitService.getDepartmentPeoples(deptId);
    }

    public Observable<TeachingGroupsResult> getTeachingGroups(String userId, String id, String groupName) {
        // Three Strings are forwarded in order.
        return mRetrofitService.getTeachingGroups(userId, id, groupName);
    }
    public Observable<DepartmentStructureResult> getDepartmentStructures(String userId, String createBy, String code) {
        // Three Strings are forwarded in order.
        return mRetrofitService.getDepartmentStructures(userId, createBy, code);
    }

    public Observable<TeachingGroupsResult> getTeachingGroup(HashMap<String, String> param) {
        // Uses the same result type as getTeachingGroups but a map-based request.
        return mRetrofitService.getTeachingGroup(param);
    }

    public Observable<TeachingGroupsPeopleResult> getTeachingGroupForth(HashMap param) {
       // Takes a raw HashMap and returns TeachingGroupsPeopleResult.
       return mRetrofitService.getTeachingGroupForth(param);
    }

    public Observable<LoginByUserIdBean> loginByUserId(String memberId) {
        // Only the member id is passed.
        return mRetrofitService.loginByUserId(memberId);
    }

    public Observable<SaveRolesBean> saveRoles(int id) {
        // Takes an int id.
        return mRetrofitService.saveRoles(id);
    }

    public Observable<DeleteGroupResult> deleteGroup(String ids) {
        // `ids` is one String; the caller forms any list.
        return mRetrofitService.deleteGroup(ids);
    }

    public Observable<DeleteGroupResult> createGroup(HashMap<String, String> price) {
        // The map is passed as given, whatever its parameter name suggests.
        return mRetrofitService.createGroup(price);
    }

    public Observable<DeleteGroupResult> addGroupMember(int groupId, String userId) {
        // The int `groupId` comes before the String `userId`.
        return mRetrofitService.addGroupMember(groupId, userId);
    }

    public Observable<UpdateGroupInfoResult> updateGroup(HashMap<String, String> param) {
        // The map-based overload of updateGroup.
        return mRetrofitService.updateGroup(param);
    }

    public Observable<QuitGroupResult> quitGroup(HashMap<String, String> param) {
        // The map is forwarded unchanged.
        return mRetrofitService.quitGroup(param);
    }

    public Observable<ChangePasswordResult> changePassword(HashMap<String, String> param) {
        // The map-based overload of changePassword.
        return mRetrofitService.changePassword(param);
    }
}
