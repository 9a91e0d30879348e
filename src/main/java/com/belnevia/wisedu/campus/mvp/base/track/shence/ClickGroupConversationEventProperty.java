/*
 * Turns a click on a group conversation into a JSON object with the group's name and id, returning
 * it even when a put fails.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickGroupConversationEventProperty implements ShenCeEventProperty {
    private String groupName;
    private String groupId;

    /**
     * Name comes first, then id; both are kept as given with no trimming or checks.
     */
    public ClickGroupConversationEventProperty(String groupName, String groupId){
        this.groupName = groupName;
        this.groupId = groupId;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("groupName", groupName);
            jsonObject.put("groupId", groupId);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
