/*
 * Records the name of a tapped quick menu icon under the key menuName, which is the same key
 * ClickSettingEventProperty uses.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷图标的名称
 */

public class QuickMenuEventProperty implements ShenCeEventProperty {

    private String menuName;

    public QuickMenuEventProperty(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null menuName leaves the object empty, and the name is not trimmed or validated.
            jsonObject.put("menuName",menuName);
        }catch(JSONException e){
            // Logging happens in debug mode only, and a new object is returned in every case.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
