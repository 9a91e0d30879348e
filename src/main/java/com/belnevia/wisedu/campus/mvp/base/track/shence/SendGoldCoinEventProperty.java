/*
 * Turns a single position label for a gold-coin gift event into a one-key JSONObject under
 * "position"; a failed put is logged in debug mode and the object is returned anyway.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送金币
 */
public class SendGoldCoinEventProperty implements ShenCeEventProperty {

    /**
     * Two ready labels for the position argument; the constructor takes any string, and
     * toJsonObject writes it unchanged.
     */
    public static final String FRESH_POSITION = "新鲜事";
    public static final String HOME_PAGE = "个人主页";

    private String position;

    public SendGoldCoinEventProperty(String position) {
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("position", position);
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
