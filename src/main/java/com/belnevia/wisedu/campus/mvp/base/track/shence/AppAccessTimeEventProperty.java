/*
 * Builds the properties for time spent in an app: name, id and the access time, which is sent once
 * as the given text and once as a parsed integer.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAccessTimeEventProperty implements ShenCeEventProperty {
    private String appName;
    private String appId;
    private String accessTime;

    public AppAccessTimeEventProperty(String appName, String appId, String accessTime){
        this.appName = appName;
        this.appId = appId;
        this.accessTime = accessTime;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("appName", appName);
            jsonObject.put("appId", appId);
            jsonObject.put("accessTime", accessTime);
            // For "120" this adds timeLength 120 beside accessTime "120". Null or non-integer text
            // such as "1.5" makes Integer.valueOf throw NumberFormatException, which the catch
            // misses but the finally return swallows, so the object comes back without timeLength
            // and nothing is logged.
            jsonObject.put("timeLength", Integer.valueOf(accessTime));
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
