/*
 * Configures the XG push SDK at startup, binds the cached user to it as two accounts, and unbinds
 * and unregisters the device on exit. initPush turns on vendor channels and passes brand-specific
 * ids and keys read from manifest meta-data. It then derives both account names from the cached
 * user id and binds them; a successful bind applies the cached tags. The two account strings are
 * static state written only by initPush and read by exitPush, getXgTokensByAccount and
 * registerPushApi, so initPush must run before those methods. getXgTags and getXgTokensByAccount
 * call the XG REST API with an MD5 signature built from the request line, the parameters and the
 * secret key.
 */
package com.belnevia.wisedu.campus.manager;

import com.module.basis.system.cache.db.CacheFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.widget.utils.MD5;
import com.belnevia.wisedu.plus.api.XGApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.receiver.XgTagBean;

/**
 * @Description: 推送管理  信鸽推送
 */
public class PushManagerHelper {
    /**
     * Base address for the REST service. The two sign strings below hold the HTTP method joined to
     * host and path without a scheme, and each one opens a signature input.
     */
    public static final String XG_DOMAIN = "http://openapi.xg.qq.com/";
    public static final String QUERY_TAGS_SIGN_URL = "GETopenapi.xg.qq.com/v2/tags/query_token_tags";
    public static final String QUERY_TOKENS_SIGN_URL = "GETopenapi.xg.qq.com/v2/application/get_app_account_tokens";
    /**
     * These are names of manifest meta-data entries, not their values; the values are read through
     * AppUtils at runtime.
     */
    public static final String XG_ACESSID = "xgAccessId";
    public static final String XG_SCERET_KEY = "xgSecretKey";
    public static final String MI_APPKEY = "miAppKey";
    public static final String MI_APPID = "miAppId";
    public static final String MEI_ZU_APPKEY = "meizuAppKey";
    public static final String MEI_ZU_APPID = "meizuAppId";
    public static final String OPPO_APPSECRET = "oppoAppSecret";
    public static final String OPPO_APPKEY = "oppoAppkey";
    public static final String OPPO_APPID = "oppoAppId";
    /**
     * Prefixed account name, "xinge" plus the dash-free user id; it stays null until initPush
     * runs.
     */
    private static String account;
    /**
     * The same dash-free user id without the prefix, bound as a second account.
     */
    private static String account2;

    public static void initPush() {
        if (LogUtil.DEBUG_MODE)
            XGPushConfig.enableDebug(UIUtils.getContext(), true);
        //开启第三方推送
        XGPushConfig.enableOtherPush(UIUtils.getContext(), true);
        // Build.BRAND is null-guarded so the lower-case comparisons below cannot throw; a brand
        // that matches none of the three checks configures no vendor channel.
        String brand;
        if (Build.BRAND == null) {
            brand = "";
        } else {
            brand = Build.BRAND;
        }
        if (TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            String appId = AppUtils.getMetaString(UIUtils.getContext(), MI_APPID);
            // A meta-data value is used only if it contains the brand marker, and replace strips
            // every occurrence of it, so "mi123" is passed on as "123".
            if (!TextUtils.isEmpty(appId) && appId.contains("mi")) {
                appId = appId.replace("mi", "");
                LogUtil.e("注册小米appId");
                XGPushConfig.setMiPushAppId(UIUtils.getContext(), appId);
            }
            String appKey = AppUtils.getMetaString(UIUtils.getContext(), MI_APPKEY);
            if (!TextUtils.isEmpty(appKey) && appKey.contains("mi")) {
                LogUtil.e("注册小米appKey");
                appKey = appKey.replace("mi", "");
                XGPushConfig.setMiPushAppKey(UIUtils.getContext(), appKey);
            }
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            String appId = AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPID);
            if (!TextUtils.isEmpty(appId) && appId.contains("meizu")) {
                appId = appId.replace("meizu", "");
                LogUtil.e("注册魅族appId");
                XGPushConfig.setMzPushAppId(UIUtils.getContext(), appId);
            }
            String appKey = AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPKEY);
            if (!TextUtils.isEmpty(appKey) && appKey.contains("meizu")) {
                LogUtil.e("注册魅族appKey");
                appKey = appKey.replace("meizu", "");
                XGPushConfig.setMzPushAppKey(UIUtils.getContext(), appKey);
            }
        } else if (TextUtils.equals(brand.toLowerCase(), "oppo")) {
            // This branch reads the id from the OPPO_APPKEY entry and the key from OPPO_APPSECRET,
            // and each must contain the "oppo" marker like the other brands.
            String appId = AppUtils.getMetaString(UIUtils.getContext(), OPPO_APPKEY);
            if (!TextUtils.isEmpty(appId) && appId.contains("oppo")) {
                appId = appId.replace("oppo", "");
                LogUtil.e("注册oppoappId");
                XGPushConfig.setOppoPushAppId(UIUtils.getContext(), appId);
            }
            String appKey = AppUtils.getMetaString(UIUtils.getContext(), OPPO_APPSECRET);
            if (!TextUtils.isEmpty(appKey) && appKey.contains("oppo")) {
                LogUtil.e("注册oppoappKey");
                appKey = appKey.replace("oppo", "");
                XGPushConfig.setOppoPushAppKey(UIUtils.getContext(), appKey);
            }
        }
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (userId != null) {//这个userId设置的账号，就决定了能查到的token
            // Dashes are removed before both names are built, so "ab-cd" gives account "xingeabcd"
            // and account2 "abcd".
            if(userId.contains("-")){
                userId = userId.replace("-","");
            }
            account = "xinge" + userId;
            account2 = userId;
            LogUtil.e("account:" + account);
            // Binding happens only after both account fields are set, because registerPushApi
            // reads them.
            registerPushApi();
        }
    }

    /**
     * Undoes initPush in this order: unbinds each account, turns vendor channels off, unregisters
     * the device, then drops every bound account. All failure callbacks are empty, so errors are
     * ignored. If initPush never ran, both account arguments are null.
     */
    public static void exitPush() {
        XGPushManager.delAccount(UIUtils.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.d("PushManagerHelper", "onSuccess: account 解绑成功");
            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
        XGPushManager.delAccount(UIUtils.getContext(), account2, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.d("PushManagerHelper", "onSuccess: account2 解绑成功");
            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
        XGPushConfig.enableOtherPush(UIUtils.getContext(), false);
        XGPushManager.unregisterPush(UIUtils.getContext());
        XGPushManager.delAllAccount(UIUtils.getContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.d("PushManagerHelper", "onSuccess: account所有 解绑成功");
            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
    }

    /**
     * Pushes the whole cached xg_tag string in a single setTag call; when nothing is cached,
     * nothing is sent.
     */
    public static void setTags() {
        String tags = CacheFactory.loadSpCache("xg_tag", String.class, "");
        if (!TextUtils.isEmpty(tags)) {
            XGPushManager.setTag(UIUtils.getContext(), tags);
        }
    }

    public static void getXgTags() {
        final String deviceToken = XGPushConfig.getToken(UIUtils.getContext());
        // The meta-data int is turned into a string by concatenation, so the same text goes into
        // both the signature and the request.
        final String access_id = "" + AppUtils.getMetaInt(UIUtils.getContext(), XG_ACESSID);
        String access_keys = AppUtils.getMetaString(UIUtils.getContext(), XG_SCERET_KEY);
        // Seconds since the epoch, truncated: 1700000000999 ms gives "1700000000".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        // The signature input is the method-host-path string, then access_id, device_token and
        // timestamp as key=value pairs with no separators, then the secret key. The same three
        // strings are passed to the request below.
        StringBuilder sb = new StringBuilder();
        sb
                .append(QUERY_TAGS_SIGN_URL)
                .append("access_id=")
                .append(access_id)
                .append("device_token=")
                .append(deviceToken)
                .append("timestamp=")
                .append(timestamp)
                .append(access_keys);
        String sign = MD5.hexdigest(sb.toString());
        XGApi xgApi = ServiceHelper.getInstance().getService(XG_DOMAIN, XGApi.class);
        // Tags are reapplied from the cache both after a response, once the returned bean's
        // deleteTags has run, and after an error. A failed query therefore still leaves the cached
        // tags set.
        ServiceHelper.getInstance().makeObjectRequest(xgApi.getXGTagList(access_id, deviceToken, timestamp, sign), new BaseObserver<XgTagBean>() {
            @Override
            public void onNextDo(XgTagBean xgTagBean) {
                if (xgTagBean != null) {
                    xgTagBean.deleteTags();
                }
                setTags();
            }

            @Override
            public void onError(Throwable t) {
                setTags();
            }
        });
    }


    public static void getXgTokensByAccount() {
        final String access_id = "" + AppUtils.getMetaInt(UIUtils.getContext(), XG_ACESSID);
        String access_keys = AppUtils.getMetaString(UIUtils.getContext(), XG_SCERET_KEY);
        String timestamp = "" + System.currentTimeMillis() / 1000;
        StringBuilder sb = new StringBuilder();
        // Same signature scheme as getXgTags, with the prefixed account in place of device_token.
        sb
                .append(QUERY_TOKENS_SIGN_URL)
                .append("access_id=")
                .append(access_id)
                .append("account=")
                .append(account)
                .append("timestamp=")
                .append(timestamp)
                .append(access_keys);
        String sign = MD5.hexdigest(sb.toString());
        XGApi xgApi = ServiceHelper.getInstance().getService(XG_DOMAIN, XGApi.class);
        // The response is only converted to a string; it is neither stored nor returned.
        ServiceHelper.getInstance().makeObjectRequest(xgApi.getAllTokensByAccount(access_id, account, timestamp, sign), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object token) {
                token.toString();
            }
        });
    }

    /**
     * Binds the bare id first, then the prefixed account. Only the prefixed account's success
     * applies the cached tags, and only its failure is logged.
     */
    private static void registerPushApi() {
        XGPushManager.bindAccount(UIUtils.getContext(), account2, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.d("TPush", "注册成功2，设备token为：" + o);
            }

            @Override
            public void onFail(Object o, int i, String s) {

            }
        });
        XGPushManager.bindAccount(UIUtils.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                setTags();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}
