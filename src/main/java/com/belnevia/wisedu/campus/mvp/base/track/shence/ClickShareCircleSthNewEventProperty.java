/*
 * Records where a circle post share was started, from the list or the detail view, under the key
 * position. It implements the interface directly, but the JSON it builds has the same shape as
 * PositionBaseEventProperty's.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击分享同学圈的位置
 */

public class ClickShareCircleSthNewEventProperty implements ShenCeEventProperty {

    /**
     * Position labels; the constructor stores whatever string it is given.
     */
    public final static String FRESH_LIST = "同学圈列表";
    public final static String FRESH_DETAIL = "同学圈详情";

    private String position;

    public ClickShareCircleSthNewEventProperty(String position) {
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null position gives an object without the key.
            jsonObject.put("position", position);
        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
