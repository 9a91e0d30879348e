/*
 * Puts the given best-answer text under "has_bestAnswer" in a fresh JSON object, logging a put
 * failure only in debug mode.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQuestionEventProperty implements ShenCeEventProperty {

    /**
     * Held and sent as a string, so "true" arrives as text, not a JSON boolean.
     */
    private String has_bestAnswer;

    public AnswerQuestionEventProperty(String has_bestAnswer){
        this.has_bestAnswer = has_bestAnswer;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("has_bestAnswer", has_bestAnswer);
        } catch (JSONException e){
            if(LogUtil.DEBUG_MODE){
                LogUtil.w(e.getMessage(), e);
            }
        } finally {
            return jsonObject;
        }
    }
}
