/*
 * Records which part of the head wear exchange flow was clicked, from entering the page to putting
 * on or taking off an item, as a single clickArea key.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换头饰发生的点击事件
 */

public class ExchangeHeadWearClickEventProperty implements ShenCeEventProperty{

    /**
     * Area labels, sent as given, with no check in the constructor.
     */
    public final static String JUMP_INTO_WEAR_PAGE = "进入兑换界面";
    public final static String EXCHANGE_WEAR = "确定兑换头饰";
    public final static String TAKE_OFF_WEAR = "卸下头饰";
    public final static String PUT_ON_WEAR = "佩戴头饰";

    private String clickArea;

    public ExchangeHeadWearClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // A null clickArea gives an empty object, and the object is returned even if the put
            // fails.
            jsonObject.put("clickArea",clickArea);
        }catch(JSONException e){
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
