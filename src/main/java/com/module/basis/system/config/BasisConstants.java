/*
 * Static settings for the base layer, filled in by init.
 */
package com.module.basis.system.config;

/**
 * 底座配置：应用id、SharedPreferences 文件名、缓存根目录名
 */
public class BasisConstants {

    public static String APP_ID;

    public static String SP_FILE_NAME = "preference_configs";

    public static String CACHE_ROOT_NAME = "basis";

    public static void init(String appId, String spFileName, String cacheRootName) {
        APP_ID = appId;
        // A null argument keeps the default name, while APP_ID is assigned even when null.
        if (spFileName != null) SP_FILE_NAME = spFileName;
        if (cacheRootName != null) CACHE_ROOT_NAME = cacheRootName;
    }
}
