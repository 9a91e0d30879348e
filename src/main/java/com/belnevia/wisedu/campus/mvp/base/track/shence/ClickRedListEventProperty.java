/*
 * Puts a day label, such as the TODAY or YESTERDAY text, under "type" in a JSON object, returning
 * it even if the put fails.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickRedListEventProperty implements ShenCeEventProperty {
    /**
     * Not limited to the two constants; null leaves the key out and the object empty.
     */
    private String type;
    /**
     * 今日
     */
    public static final String TODAY  = "今日";

    /**
     * 昨日
     */
    public static final String YESTERDAY = "昨日";

    public ClickRedListEventProperty(String type){
        this.type = type;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("type", type);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }

}
