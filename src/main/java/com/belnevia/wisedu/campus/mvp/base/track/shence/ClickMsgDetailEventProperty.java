/*
 * Sends a message-kind label, such as one of the constants here, as a single "type" key in a JSON
 * object, logging a put failure only in debug mode.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickMsgDetailEventProperty implements ShenCeEventProperty {

    /**
     * Any string is accepted. TRIBE has the same text as AddrBookClickEventProperty.FIND_TRIBE, so
     * the type value alone does not show which class built the object.
     */
    private String type;
    /**
     * 辅导员消息
     */
    public static final String COUNSELOR_MSG = "辅导员消息";
    /**
     * 课表消息
     */
    public static final String COURSE = "课表消息";
    /**
     * 小黑板
     */
    public static final String BLACK_BOARD = "小黑板";
    /**
     * 群聊
     */
    public static final String TRIBE = "群聊";
    /**
     * 其他消息
     */
    public static final String OTHER_MSG = "其他消息";

    public ClickMsgDetailEventProperty(String type){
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
