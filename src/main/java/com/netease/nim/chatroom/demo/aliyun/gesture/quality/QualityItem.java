/*
 * Pairs a quality identifier with a display name, built only through getItem. That name comes from
 * QualityLanguage.getMtsLanguage when isMts is true and from getSaasLanguage otherwise; the
 * quality itself has no getter.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture.quality;

import android.content.Context;

import com.aliyun.vodplayer.utils.QualityLanguage;

public class QualityItem {
    private String mQuality;
    private String mName;

    private QualityItem(String quality, String name) {
        mQuality = quality;
        mName = name;
    }

    public static QualityItem getItem(Context context, String quality, boolean isMts) {
        if (isMts) {
            String language = QualityLanguage.getMtsLanguage(context, quality);
            return new QualityItem(quality, language);
        }
        String language = QualityLanguage.getSaasLanguage(context, quality);
        return new QualityItem(quality, language);
    }

    public String getName() {
        return mName;
    }
}
