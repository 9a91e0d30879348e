/*
 * Records which settings menu item was clicked. Each toJsonObject call stores the label under the
 * key menuName in a new JSONObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击设置的内容
 */

public class ClickSettingEventProperty implements ShenCeEventProperty {

    /**
     * These menu labels are sent as they are, and the constructor does not check that its argument
     * is one of them.
     */
    public final static String MODIFY_PASSWORD = "修改密码";
    public final static String ABOUT_US = "关于";
    public final static String CLEAR_CACHE = "清除缓存";
    public final static String EXIT = "退出登录";
    public final static String BLACKLIST = "黑名单";

    private String menuName;

    public ClickSettingEventProperty(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
                // A null menuName gives an empty object, because org.json leaves out null values.
                jsonObject.put("menuName", menuName);
        } catch (JSONException e) {
            // Only debug builds log the failure, and the method returns the object in every case.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }

        return jsonObject;
    }
}
