/*
 * Runs the app's account session: password login through a chain of CAS ticket requests,
 * phone-code login, sending SMS codes, and the logout steps that tear down push channels, instant
 * messaging, local tables, preference keys and cookies. Most state lives in shared preferences
 * read through CacheFactory and SPCacheUtil, such as is_login, user_id, the web base address,
 * tenant JSON and the school list, so the getters only return what login and profile code have
 * already stored. Password login runs three asynchronous stages in order: login gets a
 * ticket-granting ticket, gotoRequest2 trades it for a service ticket, and getRequest3 presents
 * that ticket to the backend callback page. Each stage reports to the same LoginListener. Logout
 * sends a backend logout and then a CAS logout one after the other, while local cleanup runs right
 * away on the calling thread.
 */
package com.belnevia.wisedu.campus.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.module.basis.WiseduConstants;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.module.basis.update.OnUpdateListener;
import com.module.basis.update.UpdateHelper;
import com.module.basis.update.UpdateInfoBean;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.listener.GetVerificationCodeListener;
import com.belnevia.wisedu.listener.LoginListener;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.HttpUtils;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.BaseBean;
import com.ixsalio.http.rxjava.HttpUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import zzxx.bean.UserInfoBean;
import zzxx.db.bean.RegisteredPublicChannel;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.ClassifyDao;
import zzxx.db.dao.HistoryDBDao;
import zzxx.db.dao.SetChannelDao;
import zzxx.db.dao.TeacherChooseDao;
import zzxx.db.dao.UserInfoDao;

/**
 * A single shared instance holds the session helpers, and the static members can be used without
 * one; apart from the regExp pattern, all state comes from preferences and the database classes.
 */
public class SystemManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SystemManager mSystemManager;
    /**
     * Set to true by both logout paths once a stored user id has been cleared; no method in this
     * class sets it back to false.
     */
    public static boolean mLogoutFlag=false;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SystemManager getInstance() {
        if (mSystemManager == null) {
            synchronized (SystemManager.class) {
                mSystemManager = new SystemManager();
            }
        }
        return mSystemManager;
    }

    /**
     * Reads the "is_login" preference with a default of false, so a fresh install reads as logged
     * out, and so does any state after clearUserCacheData removes the key.
     */
    public static boolean isLogin() {
        return (boolean) CacheFactory.loadSpCache("is_login", boolean.class,
                false);
    }

    /**
     * Full logout that ends on the login page. The is_sheng flag is read before the try block so
     * it chooses between the provincial SSO logout and the backend/CAS logout. Local teardown runs
     * synchronously and in order: push channels, IM, subscription, history, user, grade and
     * teacher-choice tables, then the preference and cookie wipe. The server logout is only
     * enqueued, so the page switch does not wait for it.
     */
    public void logout() {
        boolean isProvincialSso = CacheFactory.loadSpCache("is_sheng",boolean.class,false);
        try {
            // 应用退出，注销消息推送，等
            String userId = CacheFactory.loadSpCache("user_id",String.class,"");
            // Unregisters the push channel keyed by the user id; this runs even when the id is
            // empty.
            LeanCloudPushManage.unregisterChannel(MyApplication.getContext(), userId);
            // 去注册
            RegisteredPublicChannel publicChannel = SetChannelDao.getInstance().findChannel();
            // The saved public channel record is dropped only when the record exists and its
            // getUnRegister flag is set.
            if (publicChannel != null && publicChannel.getUnRegister()) {
                LeanCloudPushManage.unregisterChannel(MyApplication.getContext(), publicChannel.getLastChannel());
            }
            //关闭即时通信
            LCHelper.close(userId);
            // 删除订阅缓存数据
            ClassifyDao.getInstence().clear();
            //删除搜索历史记录
            HistoryDBDao.getInstence().clearSearchHistory(userId);
            // 删除用户信息
            UserInfoDao.getInstence().deleteUserInfo();
            CheckGradeDao.getInstance().clear();
            TeacherChooseDao.getInstance().clear();
            //省平台单点登录时调用其注销接口
            if (isProvincialSso){
                // On the provincial branch only the stored tgt is posted to the provincial logout;
                // the backend and CAS logout requests are not sent.
                logouts();
            }else {
                // The CAS logout in logoutCall2 is chained from onResponse only. If this request
                // fails, onFailure does nothing and no CAS logout follows. No listener is passed,
                // so nothing is told of the result.
                new OkHttpClient().newCall(new Request.Builder().get().url(HttpUrl.BASE_WEB_URL + "backend-web/auth/logout").build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read, so closing it is what releases the connection.
                        response.close();
                        logoutCall2(null);
                    }
                });
            }

            // Preferences, WebView cookies and the login flag are cleared only when a user id was
            // stored. A logout with no id still clears the database tables above and still opens
            // the login page.
            if (!TextUtils.isEmpty(userId)) {
                SystemManager.mLogoutFlag = true;
                SystemManager.clearUserCacheData();
                IMHelper.refreshGlobalUnReadMsg();

                // Clears the WebView cookie store; CookieUtis then clears the app's own cookie
                // copy, so neither web pages nor API calls keep the old session.
                android.webkit.CookieManager.getInstance().removeAllCookie();
                CookieUtis.removeCookie(UIUtils.getContext());

                // clearUserCacheData has already removed is_login; writing false stores an
                // explicit logged-out value.
                CacheFactory.refresSpCache("is_login", boolean.class, false);
            }
            // HomeActivity exposes its live instance statically; it is finished so the login page
            // does not open on top of the old home screen.
            if (HomeActivity.mInstance != null) {
                HomeActivity.mInstance.finish();
            }
        } catch (Exception e) {
            // Any failure in the teardown is only logged, and the steps after the failing one are
            // skipped.
            Log.d("SystemManager",""+e.getMessage());
        } finally {
            // Runs on success and on exception alike, so the user always ends on the login page.
            PageHelper.openLoginPage();
        }
    }

    /**
     * 退出登录后是否跳转首页
     * @param isHome 是否跳转首页
     * @param listener 退出登录结果回调接口
     */
    public void logout2Home(boolean isHome,OnLogoutListener listener) {
        // Unlike logout, push unregister and IM close run only when a user id is stored. There is
        // no provincial SSO branch, the teacher-choice table is kept, and the login page is not
        // opened. The listener result comes later from logoutCall2, on an OkHttp background
        // thread.
        try {
            // 应用退出，注销消息推送，等
            String userId = CacheFactory.loadSpCache("user_id",String.class,"");
            if (!TextUtils.isEmpty(userId)) {
                LeanCloudPushManage.unregisterChannel(MyApplication.getContext(), userId);
                //关闭即时通信
                LCHelper.close(userId);
            }

            // 删除订阅缓存数据
            ClassifyDao.getInstence().clear();
            //删除搜索历史记录
            HistoryDBDao.getInstence().clearSearchHistory(userId);
            // 删除用户信息
            UserInfoDao.getInstence().deleteUserInfo();
            CheckGradeDao.getInstance().clear();

            // Both callbacks go on to logoutCall2, so the CAS logout is sent and the listener is
            // told whether or not the backend request succeeds.
            new OkHttpClient().newCall(new Request.Builder().get().url(HttpUrl.BASE_WEB_URL + "backend-web/auth/logout").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logoutCall2(listener);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                    logoutCall2(listener);
                }
            });

            // Same preference, cookie and login-flag cleanup as logout, guarded by a non-empty
            // user id.
            if (!TextUtils.isEmpty(userId)) {
                SystemManager.mLogoutFlag = true;
                SystemManager.clearUserCacheData();
                IMHelper.refreshGlobalUnReadMsg();
                android.webkit.CookieManager.getInstance().removeAllCookie();
                CookieUtis.removeCookie(UIUtils.getContext());
                CacheFactory.refresSpCache("is_login", boolean.class, false);
            }
            // Opens the home screen right away, before either logout request has answered.
            if (isHome){
                PageHelper.openHomeActivity();
            }

        } catch (Exception e) {
            // This path calls the listener with no null check, so callers should pass a non-null
            // listener. onLogoutFailed is reached only when the synchronous teardown throws.
            listener.onLogoutFailed(e.getMessage());
            Log.d("SystemManager",""+e.getMessage());
        }
    }

    /**
     * Callback for logout2Home. onLogoutSuccess comes from logoutCall2 after the CAS logout,
     * whatever its network outcome. onLogoutFailed comes only from an exception in the local
     * teardown.
     */
    public interface OnLogoutListener{
        /**
         * 退出成功回调
         */
        void onLogoutSuccess();

        /**
         * 退出失败回调
         */
        void onLogoutFailed(String message);
    }

    /**
     * Sends a GET to the CAS logout path under BASE_WEB_URL. Both failure and response count as
     * success for the listener, because local state is already gone by then. A null listener is
     * allowed. Callbacks run on OkHttp's dispatcher thread, so listener code that touches views
     * must switch to the main thread.
     */
    private void logoutCall2(OnLogoutListener listener){
        new OkHttpClient().newCall(new Request.Builder().get().url(HttpUrl.BASE_WEB_URL + "cas/logout").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener!=null){
                    listener.onLogoutSuccess();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                if (listener!=null){
                    listener.onLogoutSuccess();
                }
            }
        });
    }

    /**
     * Removes every per-user preference key in one editor. apply updates the in-memory preferences
     * at once and writes to disk in the background. The user-info and publish-fresh database cache
     * entries are then dropped as well.
     */
    public static void clearUserCacheData() {
        // The key is built before the edit, while user_id is still stored, because the same edit
        // removes user_id. For example, user id "u1" gives "checkThirdAccount_u1".
        String checkKeyWord = "checkThirdAccount_" + SystemManager.getInstance().getUserId();
        SPCacheUtil.getSharedPreferences().edit()
                .remove("user_type")
                .remove("teacher_id")
                .remove("teacher_id")
                .remove("app_service")
                .remove(WiseduConstants.AppCache.getSystemMessageKey())
                .remove(WiseduConstants.AppCache.getSchoolMessageKey())
                .remove(WiseduConstants.AppCache.getClassMessageKey())
                .remove(WiseduConstants.AppCache.getIsFirstLoadKey())
                .remove("xqid")
                .remove("user_name")
                .remove("student_id")
                .remove("cookie")
                .remove("token")
                .remove("mobile")
                .remove("user_info")
                .remove("app_favor")
                .remove("channel")
                .remove("top_tab")
                .remove("system_msg_count")
                .remove("system_msg")
                .remove("school_msg")
                .remove("class_msg")
                .remove("is_login")
                .remove("user_id")
                .remove("full_name")
                .remove(checkKeyWord)
                .apply();

        // Database-backed cache entries are separate from the preferences above and need their own
        // removal.
        CacheFactory.removewDBCache(DataCacheKeyEnum.user_info);
        CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh);
    }

     /**
      * Posts the stored tgt_sheng value as the "tgt" form field to the provincial SSO logout. If
      * nothing is stored, an empty tgt is sent. The outcome is ignored apart from closing the
      * response.
      */
     public void logouts(){
         String tgt = SPCacheUtil.getString("tgt_sheng", "");
         FormBody body = new FormBody.Builder()
                 .add("tgt", tgt)
                 .build();
         HttpUtil.getInstance().sendRequestOKhttpRequest("http://open.ahjygl.gov.cn/sso-oauth/client/logout", body, new Callback() {
             @Override
             public void onFailure(@NotNull Call call, @NotNull IOException e) {

             }

             @Override
             public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                 response.close();
             }
         });
     }

    /**
     * Parses the cached "user_info" JSON with fastjson. Returns null when the key is empty, when
     * the JSON is malformed, or when "datas" is missing. The last case throws a
     * NullPointerException, which the catch below absorbs.
     */
    public LoginUserInfo getLoginUserInfo() {
        try {
            String userInfo = CacheFactory.loadSpCache("user_info", String.class, "");
            if (!TextUtils.isEmpty(userInfo)) {
                // HomeActivity keeps the whole profile answer under this key; the user is its datas.user.
                return JSON.parseObject(userInfo).getJSONObject("datas").getObject("user", LoginUserInfo.class);
            }
        } catch (Exception e) {
            // Parse failures are logged only in debug builds and otherwise swallowed.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return null;
    }


    /**
     * Delegates to ParseCacheUtil and turns any exception into a null result, so callers must
     * handle null.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean userInfoBean = null;
        try {
            userInfoBean = ParseCacheUtil.getUserInfo();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
        return userInfoBean;
    }

    /**
     * Returns an empty string when no user is stored. Per-user keys built from it, such as the
     * service-first-login flag, then share one key among all logged-out states.
     */
    public String getUserId() {
        return SPCacheUtil.getString("user_id", "");
    }

    /**
     * Checks for an app update against a fixed version endpoint with fixed query parameters.
     * UpdateHelper is set to auto-install and shows the new-version hint only when
     * isHintNewVersion is true. When the check finishes, the server version string is compared for
     * exact equality with the installed versionName.
     */
    public void checkVersion(final Context context, boolean isHintNewVersion, final View view) {
        String url = "http://web.campus-portal.example/" + "news-web/version/getAppVersionBySchId";
        String parMeter = "?appFlag=android&schId=1120";
        url = url + parMeter;
        LogUtil.d("getAppVersionBySchId: " + url);
        UpdateHelper updateHelper = new UpdateHelper.Builder(context).checkUrl(url)
                .isAutoInstall(true)
                .isHintNewVersion(isHintNewVersion)
                .build();
        updateHelper.check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {

            }

            @Override
            public void onFinishCheck(UpdateInfoBean.UpdateInfo info) {
                // With no update info, nothing is written, so any earlier "is_newest" value stays.
                if (info == null)
                    return;

                // If the package lookup fails, versionName stays null, the equality test below is
                // false, and the app counts as not newest.
                PackageInfo packageInfo = null;
                String versionName = null;
                try {
                    packageInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (view != null) {
                    // For example, server "3.2.1" against installed "3.2.1" hides the view and
                    // stores is_newest as true. Server "3.2.1" against installed "3.2.0" shows the
                    // view and stores false.
                    view.setVisibility(info.getVersion().equals(versionName)?View.GONE:View.VISIBLE);
                }
                CacheFactory.refresSpCache("is_newest",boolean.class,info.getVersion().equals(versionName));
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloading(int progress) {

            }


            @Override
            public void onFinshDownload() {

            }
        });
    }


    /**
     * First login stage. It posts the credentials to cas/v1/tickets, and isSchool picks whether
     * orgid is sent as "schId" or "orgId". isSchool is unboxed, so it must not be null. A response
     * body that contains "TGT" anywhere passes the whole text on to gotoRequest2; any other body
     * fails the login.
     */
    public void login(String username, String password, final int orgid, Boolean isSchool, final LoginListener loginListener) {
        FormBody formBody =null;
        if (isSchool) {
             formBody = new FormBody.Builder()
                    .add("username", username)
                    .add("password", password)
                    .add("schId", String.valueOf(orgid))
                    .build();
          }
          else {
            formBody = new FormBody.Builder()
                    .add("username", username)
                    .add("password", password)
                    .add("orgId", String.valueOf(orgid))
                    .build();
        }
        HttpUtil.getInstance().sendRequestOKhttpRequest(HttpUtils.getBaseUrl()+"cas/v1/tickets", formBody, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                if(loginListener!=null){
                    loginListener.onLoginFailed(e);
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                call.request().url();
                // string() reads the whole body and closes it, so the body cannot be read again.
                String responseText = response.body().string();
                if(responseText.indexOf("TGT")!=-1){
                    gotoRequest2(responseText,loginListener,orgid,isSchool);
                }
                else {
                    loginListener.onLoginFailed(null);
                }

            }
        });

    }

    /**
     * Second stage. It pulls the ticket-granting ticket out of the first response's form action
     * with tosplit. It then posts a service address built from the stored WEB_URL origin to
     * cas/v1/tickets/<ticket> to get a service ticket. If no ticket can be extracted, the listener
     * fails without a request.
     */
    private void gotoRequest2( String tgt,final LoginListener loginListener,final int orgid,Boolean isSchool) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String service="";
        if(isSchool){
            // The service address has to match the one getRequest3 calls, apart from the added
            // ticket. For example, orgid 5 as a school gives origin +
            // "backend-web/auth/callback?schId=5".
            service=orgin+"backend-web/auth/callback?schId="+orgid;
        }
        else {
            service=orgin+"backend-web/auth/resOrgBack?orgId="+orgid;
        }
        String ticket=tosplit(tgt);
        String targetUrl = orgin + "cas/v1/tickets/" + ticket;
        if(!TextUtils.isEmpty(ticket)){
            FormBody formBody=new FormBody.Builder()
                    .add("service",service)
                    .build();
            HttpUtil.getInstance().sendRequestOKhttpRequest(targetUrl, formBody, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    loginListener.onLoginFailed(e);
                }

                @Override
                public void onResponse(Call call, @NotNull Response response) throws IOException {
                    String responseText = response.body().string();
                    // A body containing "ST" counts as a service ticket, and the whole
                    // trimmed-free body text is passed on as the ticket value.
                    if(responseText.indexOf("ST")!=-1){
                        getRequest3(orgid,responseText,loginListener,isSchool);
                    }
                    else {
                        if(loginListener!=null){
                            loginListener.onLoginFailed(null);
                     }
                    }
                }
            });
        }
        else {
            if(loginListener!=null){
                loginListener.onLoginFailed(null);
            }
        }
    }

    /**
     * Final stage. It sends a GET to the backend callback with the service ticket appended, which
     * sets up the web session. An orgid of 0 fails at once without a request.
     */
    private void getRequest3(int orgid,String ticket,final  LoginListener loginListener,Boolean isSchool) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String path="";
        if(isSchool){
            path=orgin+"backend-web/auth/callback?schId="+orgid+"&ticket="+ticket;
        }
        else {
            path=orgin+"backend-web/auth/resOrgBack?orgId="+orgid+"&ticket="+ticket;
        }
        if(orgid!=0){
            HttpUtil.getInstance().sendOKhttpRequest(path, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                    if(loginListener!=null){
                        loginListener.onLoginFailed(e);
                        }
                }
                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    String responseText = response.body().string();
                    // Success is judged by the returned HTML page. The school flow must contain
                    // the Util.loadUrl redirect script, and the organization flow the Util.newDom
                    // redirect. Any other page is a failure.
                    boolean b = isSchool ? responseText.contains("window.location.href = Util.loadUrl") : responseText.contains("window.location.href = Util.newDom");
                    if(b){
                        if(loginListener!=null){
                            loginListener.loginSuccess();
                        }
                    }
                    else {
                        if(loginListener!=null){
                            loginListener.onLoginFailed(null);
                        }
                    }
                }
            });
        }
        else {
            if(loginListener!=null){
                loginListener.onLoginFailed(null);
            }
        }
    }


    /**
     * Extracts the ticket from the form action in the first login response. The text after
     * "action=" is split on double quotes, and ds[1] is the quoted address. That address is split
     * on "/", which gives segments such as "https:", "", host, "cas", "v1", "tickets", then the
     * ticket at index 6. It returns "" when any split is too short or segment 6 lacks "TGT".
     */
    private String tosplit(String str){
        String[] sd = str.split("action=");
        if(sd.length>1){
            String[] ds = sd[1].split("\"");
            if(ds.length>1){
                String[] d1 = ds[1].split("/");
                if(d1.length>6){
                    String ticket=d1[6];
                    if(ticket.indexOf("TGT")!=-1){
                        return ticket;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Checks, in order, the school id, that the account is not empty, and the phone pattern. It
     * shows a toast and returns false at the first failure. type picks one of three SMS endpoints.
     * type is unboxed, so it must not be null, and any value other than 1 to 3 returns true
     * without sending anything.
     */
    public boolean getVerificationCode(String account, Integer schId, Integer type, GetVerificationCodeListener listener) {
        if(schId==null||schId==0){
            ToastUtil.show(MyApplication.getContext(),"当前学校的数据异常，请重新选择学校");
            return false;
        }
        if(TextUtils.isEmpty(account)){
            ToastUtil.show(MyApplication.getContext(),"请填写手机号码");
            return false;
        }
        if(!Pattern.matches(regExp,account)){
            ToastUtil.show(MyApplication.getContext(),"手机号码错误");
            return false;
        }
        if(type==1){
            getVerificationRequest(account,schId,listener);
        }
        else  if(type==2){
            getVerificationRequest1(account,schId,listener);
        }
        else  if(type==3){
            getVerificationRequest2(account,schId,listener);
        }
        return true;
    }

    /**
     * Shared by getVerificationCode and verificationLogin. It accepts exactly 11 digits: a listed
     * three-character prefix followed by eight digits. For example, "13812345678" matches, while
     * "12012345678" and a 10-digit number do not.
     */
    String regExp = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$" ;

    /**
     * Sends an SMS code through the backend auth endpoint. A body containing "html" means a page
     * came back instead of JSON and counts as failure. Otherwise the body is parsed as BaseBean,
     * and only code 1 is success. onSendSuccess gets a Response whose body has already been
     * consumed.
     */
    private void getVerificationRequest(String account, Integer schId, final GetVerificationCodeListener listener) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String url=orgin+"backend-web/auth/sendSms"+"?phone="+account+"&schId="+schId;
        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if(listener!=null){
                    listener.onFailed(e);
                }
                ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String responseText = response.body().string();
                if(responseText.indexOf("html")!=-1){
                    if(listener!=null){
                        listener.onFailed(null);
                    }
                    ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                }
                else {
                    Gson gson=new Gson();
                    BaseBean baseBean = gson.fromJson(responseText, BaseBean.class);
                    if(baseBean!=null&&baseBean.getCode()==1){
                        if(listener!=null){
                            listener.onSendSuccess(response);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码已发送");
                    }
                    else {
                        if(listener!=null){
                            listener.onFailed(null);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                    }
                }

            }
        });
    }

    /**
     * Same flow and response rules as getVerificationRequest, sent to the CAS admin sendSms
     * endpoint.
     */
    private void getVerificationRequest1(String account, Integer schId, final GetVerificationCodeListener listener) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String url=orgin+"cas-admin/cas/user/sendSms"+"?phone="+account+"&schId="+schId;
        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if(listener!=null){
                    listener.onFailed(e);
                }
                ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String responseText = response.body().string();
                if(responseText.indexOf("html")!=-1){
                    if(listener!=null){
                        listener.onFailed(null);
                    }
                    ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                }
                else {
                    Gson gson=new Gson();
                    BaseBean baseBean = gson.fromJson(responseText, BaseBean.class);
                    if(baseBean!=null&&baseBean.getCode()==1){
                        if(listener!=null){
                            listener.onSendSuccess(response);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码已发送");
                    }
                    else {
                        if(listener!=null){
                            listener.onFailed(null);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                    }
                }

            }
        });
    }
    /**
     * Same flow again, sent to the CAS admin endpoint that sends codes to any user.
     */
    private void getVerificationRequest2(String account, Integer schId, final GetVerificationCodeListener listener) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String url=orgin+"cas-admin/cas/user/sendSms_forAllUser"+"?phone="+account+"&schId="+schId;
        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if(listener!=null){
                    listener.onFailed(e);
                }
                ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String responseText = response.body().string();
                if(responseText.indexOf("html")!=-1){
                    if(listener!=null){
                        listener.onFailed(null);
                    }
                    ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                }
                else {
                    Gson gson=new Gson();
                    BaseBean baseBean = gson.fromJson(responseText, BaseBean.class);
                    if(baseBean!=null&&baseBean.getCode()==1){
                        if(listener!=null){
                            listener.onSendSuccess(response);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码已发送");
                    }
                    else {
                        if(listener!=null){
                            listener.onFailed(null);
                        }
                        ToastUtil.show(MyApplication.getContext(),"验证码发送失败，请稍后重试");
                    }
                }

            }
        });
    }
    /**
     * Checks, in order, the school id, that the phone is present, that the code is present, and
     * the phone pattern. It stops with a toast at the first failure. The code is only checked for
     * being non-empty.
     */
    public void verificationLogin(String account, String verification, Integer schId, LoginListener listener) {
        if(schId==null||schId==0){
            ToastUtil.show(MyApplication.getContext(),"当前学校的数据异常，请重新选择学校");
            return ;
        }
        if(TextUtils.isEmpty(account)){
            ToastUtil.show(MyApplication.getContext(),"请填写手机号码");
            return;
        }
        if(TextUtils.isEmpty(verification)){
            ToastUtil.show(MyApplication.getContext(),"请填写验证码");
            return;
        }
        if(!Pattern.matches(regExp,account)){
            ToastUtil.show(MyApplication.getContext(),"手机号码错误");
            return;
        }
        postUserVerificationLogin(account,verification,schId,listener);
    }

    /**
     * Logs in by phone code with a single GET. The "is_school" preference, which defaults to true,
     * decides whether schId is sent as "schId" or "orgId". An HTML body or a BaseBean code other
     * than 1 is a failure.
     */
    private void postUserVerificationLogin(String account, String verification, Integer schId, final LoginListener loginListener) {
        String orgin = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,String.class,"http://web.campus-portal.example/");
        String url="";
        boolean isSchool=(boolean)CacheFactory.loadSpCache("is_school",boolean.class,true);
        if (isSchool){
            url=orgin+"backend-web/auth/loginByYZM"+"?phone="+account+"&code="+verification+"&schId="+schId;
        }
        else {
            url=orgin+"backend-web/auth/loginByYZM"+"?phone="+account+"&code="+verification+"&orgId="+schId;
        }

        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if(loginListener!=null){
                    loginListener.onLoginFailed(e);
                }
                ToastUtil.show(MyApplication.getContext(),"登录失败");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String responseText = response.body().string();
                Gson gson=new Gson();
                if(responseText.indexOf("html")!=-1){
                    if(loginListener!=null){
                        loginListener.onLoginFailed(null);
                    }
                    ToastUtil.show(MyApplication.getContext(),"登录失败");
                }
                else {
                    BaseBean baseBean = gson.fromJson(responseText, BaseBean.class);
                    if(baseBean!=null&&baseBean.getCode()==1){
                        if(loginListener!=null){
                            loginListener.loginSuccess();
                        }
                        ToastUtil.show(MyApplication.getContext(),"登录成功");
                    }
                    else {
                        // On failure the server's message is shown when there is one, and the
                        // generic text otherwise. The listener always gets a null exception here.
                        String msg =baseBean!=null?baseBean.getMessage():null;
                        if(loginListener!=null){
                            loginListener.onLoginFailed(null);
                        }
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtil.show(MyApplication.getContext(),msg);
                        }
                        else {
                            ToastUtil.show(MyApplication.getContext(),"登录失败");
                        }

                    }
                }
            }
        });
    }


    /**
     * Returns null when no tenant JSON has been saved through saveTenantInfo.
     */
    public TenantInfo getTenantInfo() {
        String json = SPCacheUtil.getString("tenant_info", "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, TenantInfo.class);
    }

    public static void saveTenantInfo(TenantInfo tenantInfo) {
        SPCacheUtil.putString("tenant_info", JSON.toJSONString(tenantInfo));
    }

    public String getTenantId() {
        return SPCacheUtil.getString("tenant_id", "");
    }

    /**
     * Both cloud checks are false when no tenant is saved or when joinType is neither "CLOUD" nor
     * "NOTCLOUD".
     */
    public static boolean isPublicCloud() {
        TenantInfo tenantInfo = getInstance().getTenantInfo();
        return tenantInfo != null && "CLOUD".equals(tenantInfo.joinType);
    }

    public boolean isPrivateCloud() {
        TenantInfo tenantInfo = getTenantInfo();
        return tenantInfo != null && "NOTCLOUD".equals(tenantInfo.joinType);
    }

    /** 今日校园公共版（非独立包） */
    public boolean isTodayCampus() {
        // True whenever the common module reports that the app is not a standalone package.
        return !ModuleCommImpl.getInstance().isPackageAlone();
    }

    public boolean isTeacherVersionEnable() {
        return (boolean) CacheFactory.loadSpCache("is_teacher", boolean.class, false);
    }

    public boolean isSchoolNumber() {
        return SPCacheUtil.getBoolean("school_number", false);
    }

    /** 首次进入服务页：读取后按 clear 清掉标记 */
    public boolean isServiceFirstLogin(boolean clear) {
        // The flag is per user and defaults to true, so the first read for user "u1" returns true.
        // With clear set, false is stored, but the call still returns the value it read, so only
        // later calls see false.
        String key = "service_first_login_" + getUserId();
        boolean first = SPCacheUtil.getBoolean(key, true);
        if (clear) {
            SPCacheUtil.putBoolean(key, false);
        }
        return first;
    }

    public String getInnerInfoConversationId() {
        // For example, user id "u1" gives "u1_inner_info"; with no user stored, it gives
        // "_inner_info".
        return getUserId() + "_inner_info";
    }

    public void setSchoolList(List<SchoolNumBean> schoolList) {
        // Stored as a JSON array; getSchoolList parses it back, or returns null when nothing is
        // stored.
        SPCacheUtil.putString("school_list", JSON.toJSONString(schoolList));
    }

    public List<SchoolNumBean> getSchoolList() {
        String json = SPCacheUtil.getString("school_list", "");
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, SchoolNumBean.class);
    }

    /** 当前用户是否管理该校园号（自媒体） */
    public boolean isMediaManager(String mediaUserId) {
        // Scans the saved school-number list and matches wid by text. A missing list, or no match,
        // gives false.
        List<SchoolNumBean> schoolList = getSchoolList();
        if (schoolList != null) {
            for (SchoolNumBean schoolNumBean : schoolList) {
                if (TextUtils.equals(schoolNumBean.wid, mediaUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * user must not be null. A student gets grade plus "级 " plus academy, so grade "G" and academy
     * "A" give "G级 A"; an empty grade gives "". A teacher gets the department. Any other role
     * falls back to the signature.
     */
    public static String getUserClassInfo(UserComplete user) {
        if ("STUDENT".equals(user.getUserRole())) {
            return TextUtils.isEmpty(user.getGrade()) ? "" : user.getGrade() + "级 " + user.getAcademy();
        } else if ("TEACHER".equals(user.getUserRole())) {
            return user.getDepart();
        }
        return user.getSignature();
    }
}
