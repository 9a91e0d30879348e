/*
 * Records whether a job or a company detail page was viewed, as one JSONObject with the key
 * "detailType".
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览职位/公司详情
 */
public class ViewJobDetailEventProperty implements ShenCeEventProperty{

    /**
     * POSITION and COMPANY are the two labels provided for detailType; the constructor does not
     * enforce them, and toJsonObject writes whatever string it was given.
     */
    public static final String POSITION = "职位";
    public static final String COMPANY = "公司";

    private String detailType;

    public ViewJobDetailEventProperty(String detailType) {
        this.detailType = detailType;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("detailType", detailType);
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
