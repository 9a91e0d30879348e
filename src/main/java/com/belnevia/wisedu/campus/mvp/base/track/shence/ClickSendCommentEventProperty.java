/*
 * Records where a comment was sent from as a property with one key. Callers pass one of the two
 * label constants, but the constructor accepts any string.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送评论的位置
 */

public class ClickSendCommentEventProperty implements ShenCeEventProperty{

    /**
     * These labels are written unchanged into the type key, so editing them changes the recorded
     * data.
     */
    public final static String INFORMATION = "资讯";
    public final static String FRESH = "同学圈";

    private String type;

    public ClickSendCommentEventProperty(String type) {
        this.type = type;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null type leaves the key out, and the method then returns an empty object.
            jsonObject.put("type",type);
        }catch(JSONException e){
            // The failure is logged only when LogUtil.DEBUG_MODE is set, and the method returns
            // the object either way.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
