// Stand-in for the older Aliyun VOD player SDK's QualityLanguage (com.aliyun.vodplayer.utils): the display
// name of a quality key; a key it doesn't know is shown as it is.
package com.aliyun.vodplayer.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QualityLanguage {
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("FD", "流畅");
        NAMES.put("LD", "标清");
        NAMES.put("SD", "高清");
        NAMES.put("HD", "超清");
        NAMES.put("OD", "原画");
        NAMES.put("2K", "2K");
        NAMES.put("4K", "4K");
    }

    public static String getMtsLanguage(Context context, String quality) {
        return getSaasLanguage(context, quality);
    }

    public static String getSaasLanguage(Context context, String quality) {
        String name = NAMES.get(quality);
        return name == null ? quality : name;
    }
}
