/*
 * Describes where a video was watched, storing one position label and emitting it as {"position":
 * label} from toJsonObject.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览视频
 */
public class ViewVideoEventProperty implements ShenCeEventProperty {

    /**
     * Two provided labels for the position argument, one for the list screen and one for the
     * detail screen of the same feed; any other string is also accepted.
     */
    public static final String CLASS_MATE_LIST = "同学圈列表";
    public static final String CLASS_MATE_DETAIL = "同学圈详情";

    private String position;

    public ViewVideoEventProperty(String position) {
        this.position = position;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("position", position);
            } catch (JSONException e) {
                if (LogUtil.DEBUG_MODE)
                    LogUtil.w(e.getMessage(), e);
            }
            return jsonObject;
        } catch (Throwable e) {
            // any other failure still yields the object built so far
        }
        return jsonObject;
    }
}
