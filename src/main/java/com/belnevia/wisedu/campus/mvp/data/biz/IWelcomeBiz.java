package com.belnevia.wisedu.campus.mvp.data.biz;

/**
 * Loads the start page ad and delivers it to the given callback.
 */
public interface IWelcomeBiz {
    void loadStartPageAd(StartPageAdCallback callback);
}
