/*
 * Wraps SensorsDataAPI for analytics. init creates the SDK instance with the fixed server and
 * config URLs and turns on auto-tracking of app start and end. login binds the cached user id and
 * uploads a profile built from the cached login info. track, and the helpers that call it, send
 * events stamped with the current time. Every later sharedInstance(context) call uses the static
 * context that init saved, so init should run before the other methods.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.log.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.module.basis.system.cache.db.CacheFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShenCeHelper {
    static final String SA_SERVER_URL = "http://analytics.example:8006/sa?project=default&token=YOUR_SA_TOKEN"; // 神策数据接收地址
    static final String SA_CONFIGURE_URL = "http://analytics.example:8006/config/?project=default"; // 神策 云控服务的地址
    static final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
    /**
     * Both fields are set only by init; login calls init itself while the flag is still false.
     */
    private static boolean initialized = false;
    private static Context context;


    public static void init(Context ctx) {
        // The four-argument sharedInstance creates the SDK singleton; later calls in this class
        // fetch it with the context alone.
        SensorsDataAPI.sharedInstance(ctx, SA_SERVER_URL, SA_CONFIGURE_URL, SA_DEBUG_MODE);
        initialized = true;
        context = ctx;
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        //$AppStart
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        //$AppEnd
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);
    }

    public static void login() {

        if (!initialized) {
            init(context);
        }
        // An empty cached id only logs a warning in debug mode and skips both the login and the
        // profile upload.
        final String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        if(TextUtils.isEmpty(userId)){
            //当userId 为空时 设置发出警告
            if(LogUtil.DEBUG_MODE){
                LogUtil.w("user id is null,shence login failed,android id = " + SensorsDataAPI.sharedInstance(context).getAnonymousId());
            }
        }else {
            try {
                String loginUserInfoStr = CacheFactory.loadSpCache("login_userinfo", String.class, "");
                // Login and profileSet run only when cached login info exists and parses. A parse
                // or JSON error is caught and logged in debug mode, and the profile stays unset.
                if (!TextUtils.isEmpty(loginUserInfoStr)) {
                    LoginUserInfo loginUserInfo = JSON.parseObject(loginUserInfoStr, LoginUserInfo.class);
                    if(loginUserInfo != null){
                        SensorsDataAPI.sharedInstance(context).login(userId);
                        JSONObject userProperties = new JSONObject();
                        userProperties.put("name", loginUserInfo.name);
                        // A null gender, or "UNKNOWN" or "MALE" in any case, maps to 男; every
                        // other value, such as "female", maps to 女.
                        userProperties.put("gender", (loginUserInfo.gender == null || loginUserInfo.gender.equalsIgnoreCase("UNKNOWN") || loginUserInfo.gender.equalsIgnoreCase("MALE")) ? "男" : "女");
                        userProperties.put("userId", userId);
                        userProperties.put("studentNo", loginUserInfo.studentNo);
                        userProperties.put("userType", loginUserInfo.userRole);
                        userProperties.put("schoolName", loginUserInfo.tenant);
                        userProperties.put("grade", loginUserInfo.grade);
                        userProperties.put("academy", loginUserInfo.academy);
                        userProperties.put("major", loginUserInfo.major);
                        // Optional text fields are sent as an empty string rather than null.
                        userProperties.put("class", TextUtils.isEmpty(loginUserInfo.classId) ? "" : loginUserInfo.classId);
                        userProperties.put("degree", "");
                        userProperties.put("alias", TextUtils.isEmpty(loginUserInfo.alias) ? "" : loginUserInfo.alias);
                        userProperties.put("mobilePhone", TextUtils.isEmpty(loginUserInfo.mobilePhone) ? "" : loginUserInfo.mobilePhone);
                        // Unlike the push account name, dashes here become underscores, so "ab-cd"
                        // becomes "ab_cd".
                        userProperties.put("pushId", userId.replace("-","_"));
                        userProperties.put("level", loginUserInfo.userLevel == null ? "" : loginUserInfo.userLevel);
                        if (TextUtils.isEmpty(userProperties.getString("userId"))
                                && TextUtils.isEmpty(userProperties.getString("studentNo"))
                                && TextUtils.isEmpty(userProperties.getString("schoolName"))
                                && TextUtils.isEmpty(userProperties.getString("name"))) {
                            userProperties.put("note", "source_data_empty");
                        } else {
                            userProperties.put("note", "source_data_not_empty");
                        }
                        SensorsDataAPI.sharedInstance(context).profileSet(userProperties);
                    }
                }
            } catch (Exception e) {
                if(LogUtil.DEBUG_MODE){
                    LogUtil.w(e.getMessage(),e);
                }
            }
        }
    }

    public static void logout() {
        // flush right after logout sends events still queued locally instead of leaving them for a
        // later upload.
        SensorsDataAPI.sharedInstance(context).logout();
        SensorsDataAPI.sharedInstance(context).flush();
    }

    public static void track(String eventId) {
        track(eventId, null);
    }

    /**
     * Adds trackTime to the passed object, so the caller's JSONObject is modified. Any failure is
     * swallowed and logged only in debug mode.
     */
    public static void track(String eventId, JSONObject eventProperties) {
        try {
            if (null == eventProperties) {
                eventProperties = new JSONObject();
            }
            eventProperties.put("trackTime", new Date());
            SensorsDataAPI.sharedInstance(context).track(eventId, eventProperties);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w("shen ce track failed !!!!!!!!!!");
                LogUtil.w(e.getMessage(), e);
            }
        }
    }

    /**
     * Switches the SDK's login id to the given userId before setting growthValue and coin;
     * exceptions are dropped silently.
     */
    public static void profileSetProperties(String userId, int growthValue, int coin) {
        try {
            SensorsDataAPI.sharedInstance(context).login(userId);
            JSONObject properties = new JSONObject();
            properties.put("growthValue", growthValue);
            properties.put("coin", coin);
            SensorsDataAPI.sharedInstance(context).profileSet(properties);
        } catch (Exception e) {

        }
    }

    /**
     * 签到-快捷签到埋点
     *
     * @param btnText 点击的按钮名称
     */
    public static void signInSimpleClick(String btnText) {
        track(ShenCeEvent.SIGN_IN_SIMPLE_CLICK.getActionName(), new SignInSimpleClickEventProperty(btnText).toJsonObject());
    }


    /**
     * 提供给前端js调用的神策跟踪方法接口
     *
     * @param method 事件名称
     * @param paras  JSON格式的事件参数
     */
    public static void trackJS(String method, String paras) {

        try {
            // An empty paras sends no event at all. The string "null" or malformed JSON still
            // sends the event, but with an empty property object that track then stamps; for
            // example, "{bad" is tracked with only trackTime.
            if (!TextUtils.isEmpty(paras)) {
                JSONObject jsonPara;
                try {
                    if (!TextUtils.isEmpty(paras) && !"null".equals(paras)) {
                        jsonPara = new JSONObject(paras);
                    } else {
                        jsonPara = new JSONObject();
                    }
                } catch (org.json.JSONException e) {
                    if(LogUtil.DEBUG_MODE){
                        LogUtil.i("异常记录数据：" + paras);
                        LogUtil.i(e.getMessage(),e);
                    }
                    jsonPara = new JSONObject();
                }
                track(method, jsonPara);
            }
        } catch (Exception e) {
            if(LogUtil.DEBUG_MODE){
                LogUtil.i("异常记录数据：" + paras);
                LogUtil.i(e.getMessage(),e);
            }
        }
    }


}
