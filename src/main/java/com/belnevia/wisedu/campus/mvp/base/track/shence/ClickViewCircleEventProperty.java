/*
 * Identifies a viewed circle by its name and id, and toJsonObject writes both into a new
 * JSONObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看的圈子
 */

public class ClickViewCircleEventProperty implements ShenCeEventProperty {

    private String circleName;
    private String circleId;

    public ClickViewCircleEventProperty(String circleName,String circleId) {
        this.circleName = circleName;
        this.circleId = circleId;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // The name is put first and then the id. Both puts share one try block, so a failure
            // on the first skips the second, and the object is returned with whatever was already
            // added.
            jsonObject.put("circleName",circleName);
            jsonObject.put("circleId",circleId);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
