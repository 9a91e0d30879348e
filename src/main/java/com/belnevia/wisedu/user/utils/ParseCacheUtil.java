/*
 * Reads JSON strings cached through SPCacheUtil and parses them with fastjson into beans. Each
 * getter returns null when the cached string is missing, empty or fails to parse, and logs the
 * error only in debug mode. setCacheString writes a raw string under any key, for these getters to
 * read later.
 */
package com.belnevia.wisedu.user.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.user.bean.ConsultBean;
import com.ixsalio.http.model.TopTabBean;

import zzxx.bean.UserInfoBean;

/**
 * 用于解析保存到本地后的对象实例
 */

public class ParseCacheUtil {

    public static TopTabBean getTopTap() {
        // Both an absent key and an empty stored value read as "", which the check below turns
        // into null.
        String json = SPCacheUtil.getString("top_tab", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseObject(json, TopTabBean.class);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    public static ConsultBean getConsultById(String id) {
        // The key is "channel" followed by the id: id "12" reads "channel12", and a null id reads
        // "channelnull".
        String json = SPCacheUtil.getString("channel" + id, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseObject(json, ConsultBean.class);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    public static UserInfoBean getUserInfo() {
        String json = SPCacheUtil.getString("user_info", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // the bean has getters only: its fields are filled directly
                return JSON.parseObject(json, UserInfoBean.class, Feature.SupportNonPublicField);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    public static void setCacheString(String key, String value) {
        // Stores the value unchanged; for the getters to work, it must be the JSON form of the
        // matching bean.
        SPCacheUtil.putString(key, value);
    }

}
