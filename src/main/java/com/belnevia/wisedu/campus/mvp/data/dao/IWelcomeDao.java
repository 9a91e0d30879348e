package com.belnevia.wisedu.campus.mvp.data.dao;

import com.belnevia.wisedu.campus.mvp.model.bean.AdItem;

/**
 * Returns the start page ad from storage for the welcome flow.
 */
public interface IWelcomeDao {
    AdItem loadStartPageAd();
}
