package com.belnevia.wisedu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.module.basis.util.sp.SPCacheUtil;

/**
 * Hands the login cookie (kept under "cookie" by LoginWebActivity) to the web views.
 */
public class CookieUtis {

    /**
     * Sets each "name=value" pair of the stored cookie for the url before the web view loads it.
     */
    public static void synCookies(Context context, String url, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String cookie = SPCacheUtil.getString("cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            for (String pair : cookie.split(";")) {
                if (!TextUtils.isEmpty(pair.trim())) {
                    cookieManager.setCookie(url, pair.trim());
                }
            }
        }
        cookieManager.flush();
    }

    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
