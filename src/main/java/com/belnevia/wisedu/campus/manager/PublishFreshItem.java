/*
 * Builds the parameter map for publishing a fresh post. The image urls are joined into one
 * comma-separated string, which is also kept in the public imgUrls field, and every other argument
 * goes into the map under its own key.
 */
package com.belnevia.wisedu.campus.manager;

import android.text.TextUtils;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.plus.model.AtPeople;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The body of a fresh publish (v3/fresh/publish); the uploaded image urls go comma-joined into imgUrls, as FreshItem
 * reads them.
 */
public class PublishFreshItem {
    public String imgUrls;
    /**
     * getPara returns this map itself, not a copy, so a caller's edits change the request body.
     */
    private final Map<String, Object> para = new HashMap<>();

    public PublishFreshItem(String taskId, String content, String circleId, List<String> images, FreshCustomRes customRes,
                            String smallVideoUrl, List<AtPeople> atUsers, int rewardCoin, String mediaId) {
        // ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", and a null list becomes "". An empty list also
        // gives "".
        imgUrls = images == null ? "" : TextUtils.join(",", images);
        para.put("taskId", taskId);
        para.put("content", content);
        para.put("circleId", circleId);
        para.put("imgUrls", imgUrls);
        para.put("customRes", customRes);
        para.put("smallVideoUrl", smallVideoUrl);
        para.put("atUsers", atUsers);
        // The coin count is boxed as an Integer in the map.
        para.put("rewardCoin", rewardCoin);
        para.put("mediaId", mediaId);
    }

    public Map<String, Object> getPara() {
        return para;
    }
}
