/*
 * Reads the cached start-page ad through a WelcomeDaoImpl created in the constructor and hands it
 * straight to the callback on the calling thread, so the callback can receive null when nothing
 * usable is cached.
 */
package com.belnevia.wisedu.campus.mvp.data.biz.impl;

import com.belnevia.wisedu.campus.mvp.data.biz.IWelcomeBiz;
import com.belnevia.wisedu.campus.mvp.data.biz.StartPageAdCallback;
import com.belnevia.wisedu.campus.mvp.data.dao.IWelcomeDao;
import com.belnevia.wisedu.campus.mvp.data.dao.impl.WelcomeDaoImpl;
import com.belnevia.wisedu.campus.mvp.model.bean.AdItem;

public class WelcomeBizImpl implements IWelcomeBiz {
    private IWelcomeDao mWelcomeDao;

    public WelcomeBizImpl() {
        mWelcomeDao = new WelcomeDaoImpl();
    }

    @Override
    public void loadStartPageAd(StartPageAdCallback callback) {
        AdItem adItem = mWelcomeDao.loadStartPageAd();
        callback.show(adItem);
    }
}
