/*
 * Describes adding a user to a blacklist: user name, user id and the screen it happened on go into
 * one JSON object.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickAddBlacklistEventProperty implements ShenCeEventProperty {

    private String userName;
    private String userId;
    private String position;

    /**
     * These are position labels for the dialog and the personal home page. The class stores
     * whatever position text it is given and does not compare it with these.
     */
    public static final String BLACK_DIALOG = "对话框";
    public static final String BLACK_HOME_PAGE = "个人主页";


    public ClickAddBlacklistEventProperty(String userName, String userId, String position){
        this.userName = userName;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("userName", userName);
            jsonObject.put("userId", userId);
            jsonObject.put("position", position);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
