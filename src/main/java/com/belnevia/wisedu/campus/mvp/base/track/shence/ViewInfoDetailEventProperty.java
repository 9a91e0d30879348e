/*
 * Collects the channel and article identity for an info-viewing event and writes all five values
 * into one JSONObject. The four strings go in as given, and the special flag is added as a JSON
 * boolean.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览资讯
 */
public class ViewInfoDetailEventProperty implements ShenCeEventProperty{

    private String channelName;
    private String channelId;
    private String infoTitle;
    private String infoId;
    private boolean isSpecial;

    public ViewInfoDetailEventProperty(String channelName, String channelId, String infoTitle, String infoId, boolean isSpecial) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.infoTitle = infoTitle;
        this.infoId = infoId;
        this.isSpecial = isSpecial;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                // The five puts run in order inside one try, so if one throws, the later keys are
                // skipped and the partly filled object is still returned.
                jsonObject.put("channelName", channelName);
                jsonObject.put("channelId", channelId);
                jsonObject.put("infoTitle", infoTitle);
                jsonObject.put("infoId", infoId);
                // The key is "is_special", not the field's camel-case name, and its value is a
                // JSON boolean rather than a string.
                jsonObject.put("is_special", isSpecial);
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
