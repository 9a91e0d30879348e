/*
 * Builds the properties for the event of choosing a best answer: toJsonObject puts the stored
 * answerNum string into a fresh JSONObject under "answerNum" and returns it.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选中最佳答案
 */
public class SelectBestAnswerEventProperty implements ShenCeEventProperty{

    /**
     * Held as a String and written as given, so the payload carries text rather than a JSON
     * number, in whatever format the caller chose.
     */
    private String answerNum;

    public SelectBestAnswerEventProperty(String answerNum) {
        this.answerNum = answerNum;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("answerNum", answerNum);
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
