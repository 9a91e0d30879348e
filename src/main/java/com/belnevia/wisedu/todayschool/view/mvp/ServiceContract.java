/*
 * Defines what the app-service screen and its presenter exchange. The presenter loads favourite
 * apps and category groups and reports them through the view's show methods, and favourite or
 * cancel requests come back through success callbacks. The remaining presenter methods store and
 * reload full app lists, favourite beans, favourite ids and category groups.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.todayschool.view.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.FavAppAdapter;
import com.belnevia.wisedu.utils.FavApp;
import com.ixsalio.http.model.ApplicationListBean;

import java.util.List;

/*
应用服务的
 */
public interface ServiceContract {

    interface View extends IBaseView{
        void showFavouriteAppServiceList(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list);
        void showAppGroupByCategoryList(List<ApplicationListBean.DatasBean.AppsBean> list);
        void favoriteSuccess(AppGridViewAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean);
        void cancelFavoriteSuccess(FavAppAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean);

    }

    interface Presenter extends IBasePresenter<View>{
        //获取收藏的服务列表
        void getFavouriteAppServiceList();

        //按类别分组
        void getAppGroupByCategoryList();


        /**
         * Favourite and cancel take different adapter types, the grid adapter and the favourites
         * adapter. Each adapter is passed back unchanged in the matching view success callback.
         */
        void favoriteAppService(AppGridViewAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean);
        void cancelFavoriteAppService(FavAppAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean);

        //缓存所有服务
        void cacheAllAppService(List<ApplicationListBean.DatasBean.AppsBean> list);
        //缓存收藏的服务
        void cacheFavAppService(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list);


        List<ApplicationListBean.DatasBean.AppsBean.AppListBean> getCachedFavAppService();


        void cacheFavAppIds(List<FavApp> ids);

        //缓存分组后的应用服务
        void cacheGroupByCategory(List<ApplicationListBean.DatasBean.AppsBean> list);
        //获取缓存的分组后的应用服务
        List<ApplicationListBean.DatasBean.AppsBean> getCachedGroupByCategory();
    }


}
