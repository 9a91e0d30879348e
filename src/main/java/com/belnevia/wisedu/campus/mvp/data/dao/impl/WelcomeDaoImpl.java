/*
 * Caches the start-page ad as JSON in shared preferences under a key made of a tenant id plus a
 * fixed suffix. loadServerStartPageAdConfig fetches the ad on a background pool thread and returns
 * at once, so its result reaches only later loadStartPageAd calls, which read and parse that
 * cached entry.
 */
package com.belnevia.wisedu.campus.mvp.data.dao.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.data.dao.IWelcomeDao;
import com.belnevia.wisedu.campus.mvp.model.bean.AdItem;
import com.belnevia.wisedu.campus.mvp.model.net.CpdailyProtocol;

public class WelcomeDaoImpl implements IWelcomeDao {

    @Override
    public AdItem loadStartPageAd() {
        String json = SPCacheUtil.getString(SystemManager.getInstance().getTenantId() + "app_start_page_ad_url", "");
        AdItem adItem = null;
        // An empty or missing entry, or a caught parse exception, leaves the result null.
        if (!TextUtils.isEmpty(json)) {
            try {
                adItem = JSON.parseObject(json, AdItem.class);
                LogUtil.e("缓存中的广告：" + adItem.imgUrl);
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
        return adItem;
    }

    public void loadServerStartPageAdConfig() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                CpdailyProtocol protocol = new CpdailyProtocol();
                AdItem adItem = protocol.getAppStartAd();
                if (adItem != null) {
                    LogUtil.e("网络中的广告：" + adItem.imgUrl);
                    // The write uses the fetched ad's own tenantId, while a null result clears the
                    // entry for the current tenant instead.
                    SPCacheUtil.putString(adItem.tenantId + "app_start_page_ad_url", JSON.toJSONString(adItem));
                } else {
                    SPCacheUtil.putString(SystemManager.getInstance().getTenantId() + "app_start_page_ad_url", "");
                }
            }
        });
    }
}
