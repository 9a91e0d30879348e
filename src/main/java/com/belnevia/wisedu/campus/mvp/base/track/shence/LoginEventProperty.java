/*
 * Records the login method and whether the login succeeded, both as label strings, under loginType
 * and success_login.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录方式及是否成功
 */

public class LoginEventProperty implements ShenCeEventProperty {

    /**
     * Success flag labels. success_login is a String and not a boolean, so callers must pass one
     * of these two for the recorded values to stay consistent.
     */
    public final static String LOGIN_SUCCESS = "是";
    public final static String LOGIN_FAILURE = "否";

    /**
     * Login type labels for loginType; the constructor accepts any string.
     */
    public final static String QQ_TYPE = "QQ";
    public final static String WECHAT_TYPE = "微信";
    public final static String PHONE_TYPE = "手机号";
    public final static String SCHOOL_TYPE = "学号";


    private String loginType;

    private String success_login;

    public LoginEventProperty(String loginType, String success_login) {
        this.loginType = loginType;
        this.success_login = success_login;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key success_login keeps the field's underscore spelling, unlike the camelCase
            // keys used elsewhere, so renaming it changes the recorded property name.
            jsonObject.put("loginType", loginType);
            jsonObject.put("success_login", success_login);

        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
