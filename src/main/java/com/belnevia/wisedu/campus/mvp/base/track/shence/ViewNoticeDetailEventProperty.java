/*
 * Builds the properties for viewing a notice's detail: the notice id string passed to the
 * constructor is copied into a new JSONObject under "noticeId" on each toJsonObject call.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览通知详情
 */
public class ViewNoticeDetailEventProperty implements ShenCeEventProperty{

    private String noticeId;

    public ViewNoticeDetailEventProperty(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                // A JSONException here is only logged, and only in debug mode, so the caller can
                // tell a failed put from a success only by the missing key.
                jsonObject.put("noticeId", noticeId);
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
