/*
 * Describes an edit to the user's app list: the app name, the app id and an operation label.
 * toJsonObject writes these as three keys of a new JSONObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作的应用
 */

public class EditMyAppEventProperty implements ShenCeEventProperty {

    /**
     * Operation labels for the operationName key; the constructor does not enforce them.
     */
    public final static String ADD = "添加";
    public final static String REMOVE = "移除";

    private String appName;
    private String appId;
    private String operationName;

    public EditMyAppEventProperty(String appName, String appId,String operationName) {
        this.appName = appName;
        this.appId = appId;
        this.operationName = operationName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // The keys are put in the order name, id, operation inside one try block. An exception
            // stops the remaining puts, and a null value leaves only its own key out.
            jsonObject.put("appName",appName);
            jsonObject.put("appId",appId);
            jsonObject.put("operationName",operationName);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
