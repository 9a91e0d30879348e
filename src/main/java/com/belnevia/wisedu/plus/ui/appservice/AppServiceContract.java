/*
 * Defines the two sides of the app-service screen: a View that receives results and a Presenter
 * that fetches, changes and caches them. The view calls a Presenter get method, and the presenter
 * answers through the matching View show method. Favoriting and unfavoriting answer through
 * favoriteSuccess and cancelFavoriteSuccess with the same adapter and item that were passed in, so
 * the view knows which grid and entry to update. The cache methods come in writer and reader
 * pairs, one pair per list, and the presenter reads them back when a request fails.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppGridViewAdapter;

import java.util.List;

public interface AppServiceContract {

    /**
     * Callbacks the presenter invokes with fetched lists or with the outcome of a favourite
     * change; AppServicePresenterOpen calls them only while its view reference is non-null.
     */
    interface View extends IBaseView{
        /**
         * 展示服务列表配置项
         * @param serviceDisplay 服务列表显示信息数据
         */
        void showServiceDisplay(ServiceDisplay serviceDisplay);

        /**
         * 获取已收藏应用列表成功
         * @param appServiceList
         */
        void showFavouriteAppServiceList(List<AppService> appServiceList);

        /**
         * 显示分类应用列表
         * @param appGroupByCategoryList
         */
        void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList);

        /**
         * 获取推荐应用列表成功
         * @param appServiceList
         */
        void showRecommendAppServiceList(List<AppService> appServiceList);

        /**
         * 获取馆外应用列表成功
         * @param appServiceList
         */
        void showGuestAppServiceList(List<AppService> appServiceList);

        /**
         * 添加到我的应用成功
         * @param adapter
         * @param appService
         */
        void favoriteSuccess(AppGridViewAdapter adapter, AppService appService);

        /**
         * 删除到我的应用成功
         * @param adapter
         * @param appService
         */
        void cancelFavoriteSuccess(AppDragAdapter adapter, AppService appService);
    }

    /**
     * Work the view requests; in AppServicePresenterOpen the flag of getAppGroupByCategoryList
     * chooses between the guest and the user category list.
     */
    interface Presenter extends IBasePresenter<View>{
        /**
         * 获取服务列表展示信息
         */
        void getServiceDisplay();

        /**
         * 获取已收藏的应用服务列表
         */
        void getFavouriteAppServiceList();

        /**
         * 获取应用分类列表
         */
        void getAppGroupByCategoryList(boolean isTenantOpen);

        /**
         * 获取推荐应用列表
         */
        void getRecommendAppServiceList();

        /**
         * 添加主页应用
         * @param adapter
         * @param appService
         */
        void favoriteAppService(AppGridViewAdapter adapter, AppService appService);

        /**
         * 删除主页应用
         * @param adapter
         * @param appService
         */
        void cancelFavoriteAppService(AppDragAdapter adapter, AppService appService);

        /**
         * 获取馆外应用列表
         */
        void getGuestAppServiceList();

        /**
         * 保存收藏应用列表
         * @param favAppServiceList
         * @param changedList
         */
        void saveFavAppPosition(List<AppService> favAppServiceList, String changedList);

        //Blew are for offline cache data
        //============================
        void cacheFavAppService(List<AppService> appServiceList);

        /**
         * Returns what cacheFavAppService last stored; AppServicePresenterOpen gives an empty
         * list, not null, when nothing is stored.
         */
        List<AppService> getCachedFavAppService();

        void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList);

        /**
         * Reads back what cacheGroupByCategory stored, empty when nothing is stored.
         */
        List<AppGroupByCategory> getCachedGroupByCategory();

        void cacheRecommendAppService(List<AppService> appServiceList);

        List<AppService> getCachedRecommendAppService();

        void cacheGuestAppService(List<AppService> appServiceList);

        /**
         * AppServicePresenterOpen keys this list by tenant rather than by user.
         */
        List<AppService> getCachedGuestAppService();

        //============================

        void reportFavAppService(String appIds);
    }
}
