/*
 * Reports which edit button was pressed by putting its label under "operationName" in a JSON
 * object, returning the object even when the put fails.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickEditAppEventProperty implements ShenCeEventProperty {

    /**
     * Holds any string given, not only EDIT or FINISH_EDIT; a null leaves the key out of the
     * object.
     */
    private String operationName;   //点击按钮

    /**
     * 编辑按钮
     */
    public static final String EDIT = "编辑";
    /**
     * 完成编辑按钮
     */
    public static final String FINISH_EDIT = "完成编辑";

    public ClickEditAppEventProperty(String operationName) {
        this.operationName = operationName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("operationName", operationName);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
