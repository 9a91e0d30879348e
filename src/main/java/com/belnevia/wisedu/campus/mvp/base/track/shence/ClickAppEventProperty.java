/*
 * Carries the name and id of a clicked app into a two-key JSON object; errors from put are logged
 * only when LogUtil.DEBUG_MODE is on.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickAppEventProperty implements ShenCeEventProperty {

    private String appName;
    private String appId;

    /**
     * No value is validated, so a null name or id simply leaves that key out.
     */
    public ClickAppEventProperty(String appName, String appId){
        this.appName = appName;
        this.appId = appId;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("appName", appName);
            jsonObject.put("appId", appId);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
