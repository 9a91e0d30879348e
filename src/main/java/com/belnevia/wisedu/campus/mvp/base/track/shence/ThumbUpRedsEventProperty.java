/*
 * Builds the properties of a like given to a ranked user: the int ranking passed to the
 * constructor is put into a JSONObject under "ranking".
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞红人
 */
public class ThumbUpRedsEventProperty implements ShenCeEventProperty{

    private int ranking;

    public ThumbUpRedsEventProperty(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                // The int is stored as a JSON number, unlike the string values in the neighbouring
                // classes; for example, ranking 3 yields {"ranking":3}.
                jsonObject.put("ranking", ranking);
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
