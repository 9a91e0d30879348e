/*
 * Static helpers for the logged-in identity. They read cached state through SPCacheUtil, write the
 * TGC both to its own key and into the stored cookie string, delete and switch identities through
 * LoginV5Api via ServiceHelper, and open the switch, home and login screens. A successful switch
 * stores the new user id and type, revalidates, notifies the listener and restarts HomeActivity as
 * a fresh task.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belnevia.wisedu.plus.api.LoginV5Api;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.module.basis.util.sp.SPCacheUtil;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.todayschool.view.fragment.SwitchIdFragment;

import java.util.HashMap;
import java.util.Map;

public class LoginV5Helper {

    public interface SwitchListener {
        void switchSuccess();
    }

    private static LoginV5Api loginV5Api() {
        return ServiceHelper.getInstance().getService(LoginV5Api.class);
    }

    /**
     * 校验登录态，刷新 tgc 和校内状态
     */
    public static void validate() {
        LoginV4Helper.validate();
    }

    /**
     * validate 存下的校内状态
     */
    public static int getUserCampusStatus() {
        // Returns 0 when no status has been stored yet.
        return SPCacheUtil.getInt("user_campus_status", 0);
    }

    /**
     * tgc 存入 sp，并放进网页带的 cookie
     */
    public static void saveTgc2SpAndWebView(String tgc) {
        SPCacheUtil.putString("user_tgc", tgc);
        // Removes every "TGC=..." pair at the start or after a ";" so that only one stays.
        // Example: "a=1; TGC=old;b=2" becomes "a=1;b=2", and the saved cookie is
        // "TGC=new;a=1;b=2".
        String cookie = SPCacheUtil.getString("cookie", "").replaceAll("(^|;)\\s*TGC=[^;]*", "");
        SPCacheUtil.putString("cookie", "TGC=" + tgc + (TextUtils.isEmpty(cookie) ? "" : ";" + cookie));
    }

    /**
     * 添加身份回来后，网页恢复为当前身份的 tgc
     */
    public static void restoreIdentity() {
        String tgc = SPCacheUtil.getString("user_tgc", "");
        // An empty stored TGC leaves the cookie untouched.
        if (!TextUtils.isEmpty(tgc)) {
            saveTgc2SpAndWebView(tgc);
        }
    }

    public static void delIdentity(String userId, BaseObserver<Object> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The result and any error go to the caller's observer; nothing is cached here.
        ServiceHelper.getInstance().makeRequest(loginV5Api().delIdentity(map), observer);
    }

    /**
     * 切换到 userId 的身份，成功后回调并重新进入主页
     */
    public static void switchIdentity(String userId, final Activity activity, final SwitchListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        ServiceHelper.getInstance().makeRequest(loginV5Api().switchIdentity(map), new BaseObserver<LoginV5Result>() {
            @Override
            public void onNextDo(LoginV5Result result) {
                // The new id and type are stored before validate() and before the home screen
                // restarts.
                SPCacheUtil.putString("user_id", result.getUserId());
                SPCacheUtil.putString("user_type", result.getUserType());
                validate();
                if (listener != null) {
                    listener.switchSuccess();
                }
                jump2HomeActivity(activity);
            }
        });
    }

    /**
     * 跳转切换身份
     */
    public static void jump2SwitchIdentity(Activity activity) {
        if (activity == null || activity.isFinishing()){
            return;
        }

        Intent i = ContainerActivity.getIntent( activity, SwitchIdFragment.class );
        activity.startActivity(i);
    }

    /**
     * 登录主页
     */
    public static void jump2HomeActivity(Activity activity) {
        // Finishes any live home screen and clears the static reference, so the restart below does
        // not leave two instances.
        if (HomeActivity.mInstance != null && !HomeActivity.mInstance.isFinishing()) {
                HomeActivity.mInstance.finish();
                HomeActivity.mInstance = null;
            }

        // Falls back to the application context when there is no activity.
        Intent intent = new Intent(activity == null ? UIUtils.getContext() : activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so the new home screen
        // becomes the root; "freshConfigEvent" is passed as true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("freshConfigEvent", true);
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            UIUtils.getContext().startActivity(intent);
        }
    }



    public static void jump2Login(Activity activity, boolean needFinish) {
        // Does nothing for a null or finishing activity; needFinish chooses whether the caller is
        // closed after login opens.
        if (activity == null || activity.isFinishing())
            return;

        activity.startActivity(new Intent(activity, LoginActivity.class));
        if (needFinish){
            activity.finish();
        }
    }

    public static void jump2AddIdentity(Activity activity) {
    }

}
