/*
 * Records a collect action as three JSON keys: type, operationType and position. The constants
 * give content-kind labels, list and detail screen labels, and the two action texts. The
 * constructor accepts any strings and checks none of them.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickCollectEventProperty implements ShenCeEventProperty {
    private String type;

    private String operationType;

    private String position;

    public static final String INFORMATION = "资讯";

    public static final String CIRCLE_LIST = "同学圈列表";

    public static final String COLLECT_LIST = "收藏列表";

    public static final String INFO_DETAIL = "资讯详情";

    public static final String CIRCLE_DETAIL = "同学圈详情";

    //同学圈动态
    public static final String FRESH = "同学圈动态";

    public static final String DO = "收藏";

    public static final String UNDO = "取消收藏";


    /**
     * There are three String parameters in a row (type, operationType, position), so a swap
     * compiles and only shows in the sent data.
     */
    public ClickCollectEventProperty(String type, String operationType, String position){
        this.type = type;
        this.operationType = operationType;
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("type", type);
            jsonObject.put("operationType", operationType);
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
