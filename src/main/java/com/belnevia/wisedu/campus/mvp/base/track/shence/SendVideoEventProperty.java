/*
 * Builds the properties of a video-publishing event from a source code and a success flag,
 * translating both into fixed text labels under the keys "source" and "result".
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

import com.module.basis.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布新视频事件
 */
public class SendVideoEventProperty implements ShenCeEventProperty {

    private int videoSource;
    private boolean isResult;

    public SendVideoEventProperty(int videoSource, boolean isResult) {
        this.videoSource = videoSource;
        this.isResult = isResult;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                // Only videoSource 1 maps to "上传"; every other value, such as 0 or 2, maps to
                // "拍摄", so the raw int never reaches the payload.
                jsonObject.put("source", videoSource == 1 ? "上传" : "拍摄");
                // The flag is written as one of two fixed strings, not as a JSON boolean.
                jsonObject.put("result", isResult ? "成功" : "失败");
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
