/*
 * Records a followed link together with the place it was opened from. toJsonObject writes url and
 * position into a new JSONObject, and the position constants name the entry points.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转的链接及其位置
 */

public class JumpLinkEventProperty implements ShenCeEventProperty{

    /**
     * Position labels. The url is stored as passed, with no parsing or validation.
     */
    public final static String HOME_BANNER = "首页banner";
    public final static String HOME_CARD = "首页卡片位";
    public final static String SERVICE_BANNER = "服务页banner";
    public final static String CONSULT_INNER = "资讯内部";
    public final static String APPLICATION = "应用";
    public final static String CLASSMATE_CIRCLE = "同学圈";

    private String url;
    private String position;

    public JumpLinkEventProperty(String url, String position) {
        this.url = url;
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // The url is put first, so if that put fails the position is skipped; a null in either
            // field drops only that key.
            jsonObject.put("url",url);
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
