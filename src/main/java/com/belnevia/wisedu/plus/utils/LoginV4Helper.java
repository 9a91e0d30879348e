/*
 * Static helpers for the v4 login API and the user API. Each builds its parameter map and sends
 * the call through a shared ServiceHelper. The helper and both API objects are copied from
 * BasePresenter's static fields when this class is first loaded, so BasePresenter must have set
 * them by then; a null copied at that moment stays null here. Login, binding and account-list
 * calls report to the caller's observer. validate stores what the server returns itself, and the
 * two logout calls ignore the response.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.LoginV4Api;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.model.LoginV4Result;
import com.belnevia.wisedu.plus.model.ThirdAccount;
import com.belnevia.wisedu.plus.model.ValidateV4Result;
import com.belnevia.wisedu.utils.DESUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The type Login v 4 helper.
 */
public class LoginV4Helper {
    private static ServiceHelper mServiceHelper = BasePresenter.mBaseServiceHelper;
    private static LoginV4Api mLoginV4Api = BasePresenter.mBaseLoginV4Api;
    private static UserApi mUserApi = BasePresenter.mBaseUserApi;

    /**
     * Validate.
     */
    public static void validate() {
        // Sends nothing unless a user is logged in.
        if (SystemManager.getInstance().isLogin()) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            // Sends the cached ticket and token; a missing cache entry becomes a null value in the
            // map.
            paramsMap.put("tgc", SPCacheUtil.getString("user_tgc", null));
            paramsMap.put("idsToken", SPCacheUtil.getString("user_token", null));
            mServiceHelper.makeRequest(mLoginV4Api.validation(paramsMap), new BaseObserver<ValidateV4Result>() {

                @Override
                public void onNextDo(ValidateV4Result validateV4Result) {
                    SharedPreferences.Editor edit = SPCacheUtil.getSharedPreferences().edit();
                    // A non-empty returned ticket replaces the stored one; the campus status below
                    // is saved either way.
                    if (!TextUtils.isEmpty(validateV4Result.getTgc())) {
                        LoginV5Helper.saveTgc2SpAndWebView(validateV4Result.getTgc());
                        // On a private cloud, a ticket beginning with "TGT-" also yields a new
                        // user_token. Every "TGT-" is removed, and the rest is DES-encrypted twice
                        // with the same key argument and written to the cache.
                        if (SystemManager.getInstance().isPrivateCloud() && validateV4Result.getTgc().startsWith("TGT-")) {
                            String userToken = DESUtil.encryptDES(DESUtil.encryptDES(validateV4Result.getTgc().replace("TGT-", ""), "DES_KEY_PLACEHOLDER"), "DES_KEY_PLACEHOLDER");
                            CacheFactory.refresSpCache("user_token", String.class, userToken);
                        }
                    }

                    // apply writes in the background; this is the editor's only change.
                    edit.putInt("user_campus_status", validateV4Result.getCampusStatus()).apply();
                }
            });
        }
    }

    public static void logoutV3() {
        // The response is discarded; only the request is sent.
        mServiceHelper.makeRequest(mUserApi.logout(), new BaseObserver<Object>() {

            @Override
            public void onNextDo(Object o) {

            }
        });
    }

    public static void logoutV4() {
        // Same as logoutV3, but calls the v4 login API's logout.
        mServiceHelper.makeRequest(mLoginV4Api.logout(), new BaseObserver<Object>() {

            @Override
            public void onNextDo(Object o) {

            }
        });
    }

    public static void idsLogin(String idToken, BaseObserver<LoginV4Result> btrObserver) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("idsToken", idToken);
        // Success and errors go straight to the caller's observer.
        mServiceHelper.makeRequest(mLoginV4Api.idsLogin(paramsMap), btrObserver);
    }

    public static void casLogin(String ticket, BaseObserver<LoginV4Result> btrObserver) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ticket", ticket);
        mServiceHelper.makeRequest(mLoginV4Api.casLogin(paramsMap), btrObserver);
    }

    /**
     * 获取第三方账号列表
     */
    public static void getAccountList(BaseObserver<List<ThirdAccount>> btrObserver) {
        mServiceHelper.makeRequest(mLoginV4Api.thirdAccountList(), btrObserver);
    }

    /**
     * 第三方绑定账号
     */
    public static void accountBind(String bindId, String bindToken, String bindType, BaseObserver<BindAccount> btrObserver) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bindId", bindId);
        params.put("bindToken", bindToken);
        params.put("bindType", bindType);
        // All three values are sent as form parameters; null arguments become null map values.
        mServiceHelper.makeRequest(mLoginV4Api.accountBind(params), btrObserver);
    }
}
