/*
 * Checks whether a URL is one of the app's fresh-content links, and splits such a link into a path
 * id and a query value using java.net.URL.
 */
package com.belnevia.wisedu.user.utils;

import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL 工具类
 */

public class PosterUtils {

    public static boolean isCpdailyUrl(String input) {
        if (!TextUtils.isEmpty(input)) {
            // Plain substring match for either scheme anywhere in the input; null or empty input
            // gives false.
            return input.contains("https://static.campus.example/fresh/") || input.contains("http://static.campus.example/fresh/");
        }

        return false;
    }

    public static String[] getUrlParameterType(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        // Slot 0 receives the third path segment and slot 1 the value after "=" in the query.
        String[] result = new String[2];

        try {
            URL url = new URL(input);
            String path = url.getPath();
            if (!TextUtils.isEmpty(path) && path.contains("/")) {
                // A path such as "/fresh/abc" splits into "", "fresh" and "abc", which is length
                // 3, so slot 0 becomes "abc". Deeper or shallower paths leave slot 0 null.
                String[] temp = path.split("/");
                if (temp.length == 3) {
                    result[0] = temp[2];
                }
            }

            String query = url.getQuery();
            if (!TextUtils.isEmpty(query) && query.contains("=")) {
                // "id=5" splits into two parts, so "5" is returned in slot 1. "a=1&b=2" splits
                // into three, so null is returned.
                String[] temp = query.split("=");
                if (temp.length == 2) {
                    result[1] = temp[1];

                    return result;
                }
            }
        } catch (MalformedURLException e) {
           LogUtil.d(e.getMessage());
        }

        // Reached for a malformed URL, a missing query, or a query that does not split into
        // exactly two parts; any slot-0 value found is dropped.
        return null;
    }

}
