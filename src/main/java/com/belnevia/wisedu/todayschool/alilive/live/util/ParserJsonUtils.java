/*
 * Parses the RTC login reply into RTCAuthInfo with Gson and returns null when the reply is
 * malformed or has no data.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ParserJsonUtils {

    /**
     * Null when the answer is not JSON or carries no credentials.
     */
    public static RTCAuthInfo parserLoginJson(String json) {
        try {
            RTCAuthInfo info = new Gson().fromJson(json, RTCAuthInfo.class);
            // A JSON reply without a data object still parses, so this check turns it into null as
            // well.
            return info != null && info.data != null ? info : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
