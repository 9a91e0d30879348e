package com.belnevia.wisedu.campus.mvp.data.biz;

import com.belnevia.wisedu.campus.mvp.model.bean.AdItem;

public interface StartPageAdCallback {
    /**
     * Receives the cached start page ad, or null when none is cached.
     */
    void show(AdItem adItem);
}
