/*
 * Reports a banner ad click with the ad's name and id, its group's name and id, and the position.
 * The position is kept in the inherited PositionBaseEventProperty field.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickBannerEventProperty extends PositionBaseEventProperty {

    private String advGroupName;
    private String advGroupId;

    private String advName;
    private String advId;

    /**
     * 首页推荐
     */
    public static final String POSITION_RECOMMEND_PAGE  = "首页推荐";
    /**
     * 频道内
     */
    public static final String POSITION_COMMON_CHANNEL_PAGE  = "频道内";
    /**
     * 服务页
     */
    public static final String POSITION_SERVICE_PAGE = "服务页";

    /**
     * 商城广告位
     */
    public static final String POSITION_WELFARE_SHOP = "商城广告位";


    /**
     * Parameter order differs from key order. new ClickBannerEventProperty("A", "1",
     * POSITION_SERVICE_PAGE, "G", "9") yields advGroupName "G", advGroupId "9", advName "A", advId
     * "1" and position "服务页".
     */
    public ClickBannerEventProperty(String advName, String advId, String position, String advGroupName, String advGroupId){
        super(position);
        this.advGroupName = advGroupName;
        this.advGroupId = advGroupId;

        this.advName = advName;
        this.advId = advId;
    }

    @Override
    public JSONObject toJsonObject() {
        // Builds a fresh object instead of calling super.toJsonObject(), so all five keys,
        // position included, are written here.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("advGroupName", advGroupName);
            jsonObject.put("advGroupId", advGroupId);
            jsonObject.put("advName", advName);
            jsonObject.put("advId", advId);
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
