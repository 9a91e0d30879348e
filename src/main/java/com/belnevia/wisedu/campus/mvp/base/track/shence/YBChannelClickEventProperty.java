/*
 * Builds the click payload for a channel module, putting the stored click area into a JSONObject
 * under "clickArea", the same key the other click property classes use.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击易班频道模块
 */
public class YBChannelClickEventProperty implements ShenCeEventProperty{

    /**
     * Provided labels for clickArea; the constructor accepts any string, and the label is written
     * verbatim, so editing its text changes the recorded value.
     */
    public static final String YB_SIGHT = "易瞄瞄";
    public static final String YB_CONSULT = "易班资讯";

    private String clickArea;

    public YBChannelClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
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
        // The outer Throwable catch makes this fallback return reachable, so the method returns
        // the object rather than propagate an error.
        return jsonObject;
    }
}
