/*
 * Wraps one address-book entry label in a JSON object under the key "type" for a
 * ShenCeEventProperty. The four constants are label texts a caller can pass as that type, and the
 * class does not check the value against them.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrBookClickEventProperty implements ShenCeEventProperty {
    private String type;
    /**
     * 找同学
     */
    public static final String FIND_CLASSMATE = "找同学";
    /**
     * 找老师
     */
    public static final String FIND_TEACHER = "找老师";
    /**
     * 找校园号
     */
    public static final String FIND_MEDIA = "找校园号";
    /**
     * 群聊
     */
    public static final String FIND_TRIBE = "群聊";

    public AddrBookClickEventProperty(String type){
        this.type = type;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null type leaves the object empty, since org.json drops a key put with null.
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
