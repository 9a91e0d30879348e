/*
 * Packs the title and URL of a clicked info link into a JSON object, logging a put failure only in
 * debug mode.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickInfoLinkEventProperty implements ShenCeEventProperty {

    private String infoTitle;
    /**
     * Stored as a plain String, not a parsed URL, so any text passes through unchanged.
     */
    private String url;

    public ClickInfoLinkEventProperty(String infoTitle, String url){
        this.infoTitle = infoTitle;
        this.url = url;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("infoTitle", infoTitle);
            jsonObject.put("url",url);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
