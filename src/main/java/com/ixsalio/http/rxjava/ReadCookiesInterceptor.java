/*
 * Runs after the rest of the chain has returned a response. In HttpUtil it is added before
 * AddCookiesInterceptor, so its proceed call goes through that interceptor, and the request it
 * reads already carries the stored cookies.
 */
package com.ixsalio.http.rxjava;

import com.ixsalio.http.constants.Constants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.net.cookie.CookieJarManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies a response sets, merged by name into the stored "name=value; name=value"
 * string that AddCookiesInterceptor sends back, and hands them to the web views' store, which
 * OkHTTPHelper's cookie jar reads.
 */
public class ReadCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A response with no Set-Cookie headers leaves the stored string and the web view store
        // untouched.
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            String saved = CacheFactory.loadSpCache(Constants.SP.COOKIE, String.class, "");
            // Saved pairs go in first and new ones second, so a new value overwrites an old one of
            // the same name and keeps that name's original position. For example, saved "a=1; b=2"
            // plus "b=3; Path=/" and "c=4" gives "a=1; b=3; c=4".
            for (String cookie : saved.split(";")) {
                put(cookies, cookie);
            }
            for (String setCookie : setCookies) {
                // Only the part before the first ';' is kept, so attributes such as Path or
                // Expires are dropped.
                put(cookies, setCookie.split(";")[0]);
            }
            StringBuilder joined = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                if (joined.length() > 0) {
                    joined.append("; ");
                }
                joined.append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            CacheFactory.refresSpCache(Constants.SP.COOKIE, String.class, joined.toString());
            // Parsed against the request URL, so OkHttp applies its domain and path rules before
            // the web view store gets the cookies.
            CookieJarManager.sync2WebViewCookie(Cookie.parseAll(chain.request().url(), response.headers()));
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        // Splits at the first '=', so "t=a=b" keeps "a=b" as the value.
        int eq = pair.indexOf('=');
        // Skips text with no '=' or with '=' first, which includes the single empty piece that
        // splitting an empty saved string gives. "name=" has its '=' after the name and is kept,
        // with an empty value.
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
