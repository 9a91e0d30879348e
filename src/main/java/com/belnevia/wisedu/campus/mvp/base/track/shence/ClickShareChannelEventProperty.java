/*
 * Records the share channel the user picked, including cancel, as a single channel key.
 * toJsonObject builds a new JSONObject for it on each call.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的渠道
 */

public class ClickShareChannelEventProperty implements ShenCeEventProperty {

    /**
     * CANCEL sits beside the real channels, so a cancelled share goes through the same property
     * and the same key.
     */
    public final static String WECHAT = "微信";
    public final static String WECHAT_MOMENTS = "微信朋友圈";
    public final static String SINA_BLOG = "新浪微博";
    public final static String QQ_ZONE = "QQ空间";
    public final static String QQ = "QQ";
    public final static String BUILD_IN_IM = "私信";
    public final static String BUILD_IN_CIRCLE = "同学圈";
    public final static String CANCEL = "取消";

    private String channel;

    public ClickShareChannelEventProperty(String channel) {
        this.channel = channel;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The value is put without any check: any string is accepted, and null removes the
            // key.
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            // The failure is logged in debug mode only, and the caller always gets an object back
            // and never an exception from this method.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        }catch(Throwable e){

        }
        return jsonObject;
    }
}
