/*
 * Builds a lookup from emoji names to drawable resource ids by pairing the emoji_name string array
 * with the emoji_id typed array, index by index.
 */
package com.belnevia.wisedu.user.utils;

import android.content.res.TypedArray;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

import java.util.HashMap;
import java.util.Map;

public class EmojiUtil {

    public static Map<String, Integer> getEmojiMap() {
        Map<String, Integer> emojiMap = new HashMap<>();
        String[] name = getEmojiNames();
        int[] id = getEmojiResourceIds();
        // If either array is empty, the map comes back empty.
        if (name.length > 0 && id.length > 0) {
            // Unmatched tail entries are dropped: 30 names and 28 ids give 28 pairs. A repeated
            // name keeps the id of its last occurrence, since put overwrites.
            int count = Math.min(name.length, id.length);
            for (int i = 0; i < count; i++) {
                emojiMap.put(name[i], id[i]);
            }
        }
        return emojiMap;
    }

    private static int[] getEmojiResourceIds() {
        // Entries that are not resource references come back as 0, the default passed to
        // getResourceId.
        TypedArray emojiId = UIUtils.getResources().obtainTypedArray(R.array.emoji_id);
        // 根据id的长度，创建一个存放id的数组长度
        int[] idArray = new int[emojiId.length()];
        for (int i = 0; i < idArray.length; i++) {
            // 把id存放进数组
            idArray[i] = emojiId.getResourceId(i, 0);
        }
        // 释放资源
        emojiId.recycle();
        return idArray;
    }

    /**
     * 获取表情名称数组
     *
     * @return 表情名称数组
     */
    public static String[] getEmojiNames() {
        return UIUtils.getResources().getStringArray(R.array.emoji_name);
    }
}
