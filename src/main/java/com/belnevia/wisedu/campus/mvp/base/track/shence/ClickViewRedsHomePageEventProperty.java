/*
 * Records a clicked ranking number as the integer key ranking in a new JSONObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击查看的红人主页排名
 */

public class ClickViewRedsHomePageEventProperty implements ShenCeEventProperty {

    /**
     * The field is a primitive int, so the key is always present, even for zero, and no range is
     * checked.
     */
    private int ranking;

    public ClickViewRedsHomePageEventProperty(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // Stored as a JSON number, not a string; for example, 3 becomes "ranking":3.
            jsonObject.put("ranking",ranking);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
