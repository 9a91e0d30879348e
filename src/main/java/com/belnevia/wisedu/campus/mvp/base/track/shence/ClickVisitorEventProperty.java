/*
 * Records which visitor view was opened, as one of the two labels, under the key type.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击查看访客
 */

public class ClickVisitorEventProperty implements ShenCeEventProperty {

    /**
     * These labels are stored as they are in type, and the constructor does not limit its argument
     * to them.
     */
    public final static String SEE_OTHER = "看他人";
    public final static String SEE_OWN = "看自己";

    private String type;

    public ClickVisitorEventProperty(String type) {
        this.type = type;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any string is accepted, and null removes the key from the result.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
