/*
 * Base class for properties that record only a position. It stores one string and writes it under
 * the key position, and subclasses such as ClickSendImMsgEventProperty add only labels and a
 * public constructor.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点位置基类
 */

public class PositionBaseEventProperty implements ShenCeEventProperty {

    /**
     * Protected, so subclasses can read it or change it before toJsonObject runs.
     */
    protected String position;

    protected PositionBaseEventProperty(String position) {
        this.position = position;

    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null position leaves the key out and returns an empty object.
            jsonObject.put("position",position);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
