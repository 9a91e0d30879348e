/*
 * Registers the device with a phone-brand-specific push channel through LeanCloud mix push, and
 * keeps the LeanCloud installation in step with channel subscriptions. initMixPush reads vendor
 * app ids and keys from manifest meta-data and calls one AVMixPushManager register method.
 * setChannel and unregisterChannel change subscriptions and then call registerDevice.
 * registerDevice saves the current AVInstallation in the background and reports its installationId
 * through a PushRegisterListener. jump turns a JSON notification payload into an XgPushBean and
 * opens the matching page, first restoring the web base URL and school id from the
 * shared-preference cache if the URL is empty.
 */
package com.belnevia.wisedu.campus.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.AVException;
import cn.leancloud.AVInstallation;
import cn.leancloud.AVMixPushManager;
import cn.leancloud.AVOPPOPushAdapter;
import cn.leancloud.AVObject;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.push.PushService;

import com.alibaba.fastjson.JSON;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.receiver.XgPushUtil;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.XgPushBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LeanCloudPushManage {

    /**
     * Meta-data keys read from the app manifest by initMixPush; the Xiaomi and Meizu values must
     * contain a marker text, which is stripped before use.
     */
    public static final String MI_APPID = "miAppId";
    public static final String MI_APPKEY = "miAppKey";
    public static final String MEI_ZU_APPID = "meizuAppId";
    public static final String MEI_ZU_APPKEY = "meizuAppKey";
    public static final String OPPO_APPKEY = "oppoAppKey";
    public static final String OPPO_APPSECRET = "oppoAppSecret";

    public static final String TAG = "LeanCloudPushManage";

    /**
     * 初始化第三方推送
     */
    public static void initMixPush(Context context)
    {
        // A null brand becomes the empty string so toLowerCase cannot throw; it then matches no
        // branch and no vendor push is registered. Matching ignores case, so Xiaomi and XIAOMI
        // both take the first branch, and any unlisted brand registers nothing.
        String mBrand;
        if (Build.BRAND == null)
        {
            mBrand = "";
        }
        else
        {
            mBrand = Build.BRAND;
        }

        if (TextUtils.equals(mBrand.toLowerCase(), "xiaomi"))
        {
            String miAppId = AppUtils.getMetaString(UIUtils.getContext(), MI_APPID);
            String miAppKey = AppUtils.getMetaString(UIUtils.getContext(), MI_APPKEY);
            // Registers only when both values are non-empty and contain "mi"; replace then removes
            // every occurrence, so a meta value of mi12345 is passed as 12345. If either check
            // fails, Xiaomi push is skipped without a log.
            if (!TextUtils.isEmpty(miAppKey)
                    && miAppKey.contains("mi")
                    && !TextUtils.isEmpty(miAppId) && miAppId.contains("mi"))
            {
                AVMixPushManager.registerXiaomiPush(context,
                        miAppId.replace("mi", ""),
                        miAppKey.replace("mi", ""), "_dxb");
            }
        }
        else if (TextUtils.equals(mBrand.toLowerCase(), "meizu"))
        {
            String mzAppId = AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPID);
            String mzAppKey = AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPKEY);
            // Same rule as the Xiaomi branch with the marker "meizu": meizu555 becomes 555, and a
            // missing or unmarked value skips registration.
            if (!TextUtils.isEmpty(mzAppKey)
                    && mzAppKey.contains("meizu")
                    && !TextUtils.isEmpty(mzAppId) && mzAppId.contains("meizu"))
            {
                AVMixPushManager.registerFlymePush(context,
                        mzAppId.replace("meizu", ""),
                        mzAppKey.replace("meizu", ""), "_dxb");
            }
        }
        else if (TextUtils.equals(mBrand.toLowerCase(), "huawei"))
        {
            AVMixPushManager
                    .registerHMSPush(MyApplication.getApplication(), "_dxb");
        }
        else if (TextUtils.equals(mBrand.toLowerCase(), "vivo"))
        {
            AVMixPushManager.registerVIVOPush(MyApplication.getApplication(), "_dxb");
            // Turning vivo push on is a separate asynchronous step after registration; the
            // callback only prints the outcome to standard output and does not retry on failure.
            AVMixPushManager.turnOnVIVOPush(new AVCallback<Boolean>()
            {
                @Override
                protected void internalDone0(Boolean b, AVException e)
                {
                    if (e != null)
                    {
                        System.out.println("failed to turn on vivo push. cause:" + e.getMessage());
                        e.printStackTrace();
                    }
                    else
                    {
                        System.out.println("succeed to turn on vivo push.");
                    }
                }
            });
        }
        else if (TextUtils.equals(mBrand.toLowerCase(), "oppo"))
        {
            // OPPO values are passed exactly as read, with no empty check or marker stripping,
            // together with MyPushAdapter to receive the OPPO SDK callbacks.
            AVMixPushManager.registerOppoPush(context, AppUtils
                            .getMetaString(UIUtils.getContext(), OPPO_APPKEY),
                    AppUtils.getMetaString(UIUtils.getContext(), OPPO_APPSECRET), "_dxb",
                    new MyPushAdapter());
        }
    }

    // 注册设备，获取 installationId
    public static void registerDevice(Context context, final PushRegisterListener listener)
    {
        // Saves the current installation asynchronously; onNext reads the id from the current
        // installation rather than from the emitted object. The listener may be null, in which
        // case success is dropped and failure is only logged.
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(new Observer<AVObject>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(AVObject avObject)
            {
                String installationId =
                        AVInstallation.getCurrentInstallation().getInstallationId();
                if (null != listener)
                    listener.onSuccess(installationId);
            }

            @Override
            public void onError(Throwable throwable)
            {
                // 保存失败，输出错误信息
                Log.e(TAG, "保存失败，错误信息：" + throwable.getMessage());
                if (null != listener)
                    listener.onFailed(throwable);
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * Adapter handed to registerOppoPush; every callback has an empty body, so OPPO status, alias,
     * tag and account results are ignored.
     */
    static class MyPushAdapter extends AVOPPOPushAdapter
    {

        @Override
        public void onGetPushStatus(int i, int i1)
        {

        }

        @Override
        public void onGetNotificationStatus(int i, int i1)
        {

        }

        @Override
        public void onSetPushTime(int i, String s)
        {

        }

        @Override
        public void onGetAliases(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onSetAliases(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onUnsetAliases(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onSetUserAccounts(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onGetUserAccounts(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onUnsetUserAccounts(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onGetTags(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onSetTags(int i, List<SubscribeResult> list)
        {

        }

        @Override
        public void onUnsetTags(int i, List<SubscribeResult> list)
        {

        }
    }

    /**
     * Subscribes the device to each channel, with c as the activity class given to PushService,
     * then saves the current installation; the empty listener ignores whether the save worked. A
     * null list throws, while an empty list only triggers the save.
     */
    public static void setChannel(Context context, List<String> channelData, Class c)
    {
        for (int i = 0; i < channelData.size(); i++)
        {
            PushService.subscribe(context, channelData.get(i), c);
        }
        registerDevice(context, new PushRegisterListener()
        {
            @Override
            public void onSuccess(String objectId)
            {

            }

            @Override
            public void onFailed(Throwable throwable)
            {

            }
        });
    }

    /**
     * Mirror of setChannel for one channel: unsubscribes it, then saves the installation with a
     * listener that ignores the result.
     */
    public static void unregisterChannel(Context context, String channelId)
    {
        PushService.unsubscribe(context, channelId);
        registerDevice(context, new PushRegisterListener()
        {
            @Override
            public void onSuccess(String objectId)
            {

            }

            @Override
            public void onFailed(Throwable throwable)
            {

            }
        });
    }

    public static void jump(Context activity, String ccApp)
    {
        // HttpUrl.SCH_ID is reloaded only when the base URL is empty, so if the URL is already
        // set, the current school id is kept.
        if (TextUtils.isEmpty(HttpUrl.BASE_WEB_URL)){
            HttpUrl.BASE_WEB_URL = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class,
                    "http://edu.host.example/");
            HttpUrl.SCH_ID = CacheFactory.loadSpCache("school_id", int.class, 10075);
        }
        try
        {
            // A payload is acted on only while the cached is_login flag is true; when the user is
            // logged out or the flag is absent, the notification opens nothing.
            boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
            if (isLogin)
            {
                // A parse or jump exception is caught and logged, so a malformed payload just
                // opens nothing.
                XgPushBean pushBean = JSON.parseObject(ccApp, XgPushBean.class);
                XgPushUtil.jumpFromNotification(activity, pushBean);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "jump from notification failed", e);
        }

    }

    /**
     * Callback for registerDevice: onSuccess receives the installation id (named objectId here),
     * and onFailed receives the error from the background save.
     */
    public interface PushRegisterListener
    {
        void onSuccess(String objectId);

        void onFailed(Throwable throwable);
    }

}
