/*
 * Builds the subject-to-background map lazily on its first use. Later calls return the same
 * static, mutable map.
 */
package com.ixsalio.zzxx;

import android.app.Application;

import java.util.HashMap;

/**
 * The learning module's application: holds the subject → course cover background map that the
 * course lists colour their cards by.
 */
public class BaseApplication extends Application {

    private static HashMap<String, Integer> colorMap;

    public static HashMap<String, Integer> getColorMap() {
        // The null check is not synchronized, so two first calls on different threads can each
        // build a map.
        if (colorMap == null) {
            // Holds eleven keys but only ten drawables, because "政治" and "道德与法治" share
            // subject_bg_zhengzhi. A get for any other name returns null.
            colorMap = new HashMap<>();
            colorMap.put("语文", R.drawable.subject_bg_yuwen);
            colorMap.put("数学", R.drawable.subject_bg_shuxue);
            colorMap.put("英语", R.drawable.subject_bg_yingyu);
            colorMap.put("物理", R.drawable.subject_bg_wuli);
            colorMap.put("化学", R.drawable.subject_bg_huaxue);
            colorMap.put("生物", R.drawable.subject_bg_shengwu);
            colorMap.put("历史", R.drawable.subject_bg_lishi);
            colorMap.put("地理", R.drawable.subject_bg_dili);
            colorMap.put("政治", R.drawable.subject_bg_zhengzhi);
            colorMap.put("科学", R.drawable.subject_bg_kexue);
            colorMap.put("道德与法治", R.drawable.subject_bg_zhengzhi);
        }
        return colorMap;
    }
}
