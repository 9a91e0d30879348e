/*
 * Wraps the clicked area on the sign-in page into a JSONObject with the single key "clickArea",
 * holding the constructor's string unchanged.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到页面简单点击事件
 */
public class SignInSimpleClickEventProperty implements ShenCeEventProperty{

    private String clickArea;

    public SignInSimpleClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // Errors from put are logged only in debug mode, and the outer catch swallows any other
        // Throwable, so toJsonObject hands back a JSONObject instead of throwing.
        try {
            try {
                jsonObject.put("clickArea", clickArea);
            } catch (JSONException e) {
                if (LogUtil.DEBUG_MODE)
                    LogUtil.w(e.getMessage(), e);
            }
            return jsonObject;
        } catch (Throwable e) {
            // any other failure still yields the object built so far
        }
        return jsonObject;
    }
}
