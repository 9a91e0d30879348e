/*
 * Puts a comment-kind label, such as the COMMENT or REPLY text, under "type" in a new JSON object.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickCommentEventProperty implements ShenCeEventProperty {
    private String type;

    /**
     * 评论
     */
    public static final String COMMENT = "评论";
    /**
     * 回复
     */
    public static final String REPLY = "回复";

    public ClickCommentEventProperty(String type){
        this.type = type;
    }

    /**
     * Any put failure is logged only in debug mode, and the object, perhaps empty, is still
     * returned.
     */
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
