/*
 * Builds a summary of a new post for tracking: which circle it went to, its content flags, the
 * picture count, the outcome, and whether coins were offered. The constructor takes raw values,
 * and toJsonObject turns the booleans, the video string and the coin count into label strings
 * while passing the other values through.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖数据
 */

public class PostSthNewEventProperty implements ShenCeEventProperty {
    private String circleId;
    private String circleName;
    private String hasLink;
    private String hasVideo;
    private boolean hasContent;
    private boolean isSuccess;
    private int picNums;
    private int coinNum;

    /**
     * The argument order differs from the field order: the name comes before the id, followed by
     * hasContent, hasLink, picNums, hasVideo, isSuccess and coinNum.
     */
    public PostSthNewEventProperty(String circleName, String circleId, boolean hasContent, String hasLink, int picNums, String hasVideo, boolean isSuccess, int coinNum) {
        this.circleName = circleName;
        this.circleId = circleId;
        this.hasContent = hasContent;
        this.hasLink = hasLink;
        this.picNums = picNums;
        this.hasVideo = hasVideo;
        this.isSuccess = isSuccess;
        this.coinNum = coinNum;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("circleName", circleName);
            jo.put("circleId", circleId);

            jo.put("hasContent", hasContent ? "是" : "否");
            // hasLink is written as given, while hasVideo is derived, so callers must supply the
            // link label themselves.
            jo.put("hasLink", hasLink);
            jo.put("picNums", picNums);
            // Any non-empty hasVideo string counts as having video, and both null and "" give the
            // no label.
            jo.put("hasVideo", TextUtils.isEmpty(hasVideo) ? "否" : "是");
            // isSuccess maps to one of two result labels. Below it, a coinNum above zero counts as
            // a reward ask, so 5 gives the yes label and 0 or a negative number gives no.
            jo.put("result", isSuccess ? "成功" : "失败");

            // 悬赏
            jo.put("rewardAsk", coinNum > 0 ? "是" : "否");

        } catch (JSONException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.w(e.getMessage(), e);
            }
        } catch (Throwable e) {
        }

        return jo;
    }
}
