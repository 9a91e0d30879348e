/*
 * Implements every View callback as a no-op, so a class can extend it and override only the
 * callbacks it needs while the presenter may still call any of them.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppGridViewAdapter;

import java.util.List;

public class AppServiceContractViewAdapter extends BaseViewAdapter implements AppServiceContract.View {
    /**
     * A display config delivered here is discarded unless a subclass overrides this method; the
     * same holds for each method below.
     */
    @Override
    public void showServiceDisplay(ServiceDisplay serviceDisplay) {

    }

    @Override
    public void showFavouriteAppServiceList(List<AppService> appServiceList) {

    }

    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList) {

    }

    @Override
    public void showRecommendAppServiceList(List<AppService> appServiceList) {

    }

    @Override
    public void showGuestAppServiceList(List<AppService> appServiceList) {

    }

    @Override
    public void favoriteSuccess(AppGridViewAdapter adapter, AppService appService) {

    }

    @Override
    public void cancelFavoriteSuccess(AppDragAdapter adapter, AppService appService) {

    }
}
