/*
 * Returns the base URL stored by CacheFactory.loadSpCache under the WEB_URL key, or the built-in
 * default when nothing is cached.
 */
package com.belnevia.wisedu.utils;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

public class HttpUtils {

    /**
     * 获取当前的baseUrl
     *
     *
     * @return 缓存中的baseUrl，没有时为默认地址
     */
    public static String getBaseUrl() {
        String baseUrl = "http://edu.example/";

        return CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, baseUrl);
    }

}
