/*
 * Reports where a people search started by putting the position label under "position" in a new
 * JSON object, logging a put failure only in debug mode.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickSearchPeopleEventProperty implements ShenCeEventProperty {

    /**
     * Kept here directly, unlike the classes that extend PositionBaseEventProperty.
     * FIND_TEACHER_PAGE and FIND_CLASSMATE_PAGE share their text with
     * AddrBookClickEventProperty.FIND_TEACHER and FIND_CLASSMATE.
     */
    private String position;

    /**
     * 消息页
     */
    public static final String IM_PAGE = "消息页";
    /**
     * 通讯录首页
     */
    public static final String CONTACT_PAGE = "通讯录首页";
    /**
     * 找老师页面
     */
    public static final String FIND_TEACHER_PAGE = "找老师";
    /**
     * 找同学页面
     */
    public static final String FIND_CLASSMATE_PAGE = "找同学";

    public ClickSearchPeopleEventProperty(String position) {
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", position);
        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }

}
