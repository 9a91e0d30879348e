/*
 * Turns a channel switch into a JSON object holding the channel name and id, returning the object
 * even if a put fails.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeChannelEventProperty implements ShenCeEventProperty {

    private String channelName;
    private String channelId;

    /**
     * Name comes before id; both are plain strings passed straight through without checks.
     */
    public ChangeChannelEventProperty(String channelName, String channelId){
        this.channelName = channelName;
        this.channelId = channelId;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("channelName", channelName);
            jsonObject.put("channelId", channelId);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
