/*
 * Builds the property payload for a second-hand market click event: the constructor stores one
 * click-area label, and toJsonObject copies it into a new JSONObject under the key "clickArea".
 * The public constants are ready-made labels for that argument, though the constructor accepts any
 * string.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手淘
 */
public class SecondHandClickEventProperty implements ShenCeEventProperty{

    /**
     * Each constant is a fixed label a caller can pass as clickArea; nothing here checks that the
     * argument is one of them, so a new area needs only a new constant or a literal.
     */
    public static final String CLICK_SEARCH = "点击搜索";
    public static final String CLICK_PRODUCT_DETAIL = "点击商品详情";
    public static final String CLICK_COMMENT = "点击留言";
    public static final String CLICK_WANT_BUY = "点击我想要";
    public static final String CLICK_MORE = "点击更多";
    public static final String PUBLISH_PRODUCT = "发布商品";
    public static final String EDIT_PRODUCT = "编辑商品";
    public static final String SHELF_PRODUCT = "下架商品";
    public static final String REFRESH_PRODUCT = "置顶商品";
    public static final String DO_PUBLISH = "确定发布";
    public static final String MY_PUBLISH = "我的二手淘";
    public static final String SHARE = "分享";
    public static final String PRAISE_PRODUCT = "点赞商品";
    public static final String SHARE_PRODUCT = "分享商品";
    public static final String GO_TO_MAKER_LIST = "进入店铺";

    private String clickArea;

    public SecondHandClickEventProperty(String clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException from put is caught here and handed to LogUtil.w only when
            // LogUtil.DEBUG_MODE is set; the method still returns the object, which then lacks the
            // key.
            try {
                jsonObject.put("clickArea", clickArea);
            } catch (JSONException e) {
                if (LogUtil.DEBUG_MODE)
                    LogUtil.w(e.getMessage(), e);
            }
            return jsonObject;
        } catch (Throwable e) {
            // any other failure still yields the object built so far
        }
        // Reached only when the outer catch takes some other Throwable, so callers get a
        // JSONObject back rather than an exception.
        return jsonObject;
    }
}
