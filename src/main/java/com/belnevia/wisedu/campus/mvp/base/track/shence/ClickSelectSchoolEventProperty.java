/*
 * Wraps one school name as a tracking property, and toJsonObject builds a new JSONObject holding
 * it under the key schoolName on each call.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择的学校
 */

public class ClickSelectSchoolEventProperty implements ShenCeEventProperty{

    private String schoolName;

    public ClickSelectSchoolEventProperty(String schoolName) {
        this.schoolName = schoolName;
    }

    @Override
    public JSONObject toJsonObject() {
        // A new object is made on every call, so changing a returned object does not affect later
        // results.
        JSONObject jsonObject = new JSONObject();
        try{
            // A null schoolName leaves the key out, because org.json drops a key whose value is
            // null.
            jsonObject.put("schoolName",schoolName);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
