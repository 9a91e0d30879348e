/*
 * Packs the clicked area into a one-key JSON object under "clickArea" for a ShenCeEventProperty.
 * The public constants are label texts a caller can pass to the constructor; the class never
 * checks the value against them.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsClickEventProperty implements ShenCeEventProperty {

    private String clickArea;

    /**
     * 双击喜欢
     */
    public static final String DOUBLE_CLICK_LOVE = "双击喜欢";
    /**
     * 完善资料
     */
    public static final String COMPLETE_PROFILE = "完善资料";
    /**
     * 发印记
     */
    public static final String PUBLISH_IMPRINT = "发印记";
    /**
     * 进入扩列
     */
    public static final String JOIN_EXPAND = "进入扩列";
    /**
     * 入列申请
     */
    public static final String JOIN_APPLY = "入列申请";
    /**
     * 进入扒墙
     */
    public static final String GO_INTO_WALL = "进入扒墙";


    public AddFriendsClickEventProperty(String clickArea){
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("clickArea", clickArea);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            // Returning from finally hands back the object even when put failed, and also discards
            // any unchecked exception thrown in the try, so callers always get a non-null object,
            // possibly without the key.
            return jsonObject;
        }
    }
}
