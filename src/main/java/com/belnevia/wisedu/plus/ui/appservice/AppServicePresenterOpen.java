/*
 * Presenter for the app-service screen: it loads the display config and the favourite, category,
 * recommended and guest app lists, and sends favourite and unfavourite requests. Each of the four
 * list requests falls back to a locally cached copy. Request errors are turned into the cached
 * list before they reach the observer, and errors that still reach the observer also show the
 * cached list. Caches are JSON strings in a key-value store keyed by user id, or by tenant id for
 * guest apps; saving the favourite order writes that cache, posts a CacheFavAppServiceEvent and
 * reports the ids to the server.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.model.WrapperAmp;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.user.bean.event.CacheFavAppServiceEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppServicePresenterOpen extends BasePresenter<AppServiceContract.View>
        implements AppServiceContract.Presenter {

    private String TAG = "AppServicePresenterOpen";

    /**
     * Keeps the view in mBaseView; each callback below checks it for null, so a response that
     * arrives after the reference is cleared is dropped.
     */
    public AppServicePresenterOpen(@NonNull AppServiceContract.View view) {
        this.mBaseView = view;
    }

    /**
     * 获取服务列表展示信息
     */
    @Override
    public void getServiceDisplay() {
        // Has no cached fallback: if this request fails, showServiceDisplay is not called from
        // here.
        makeRequest(mBaseUserApi.getServiceDisplay(), new BaseObserver<ServiceDisplay>() {
            @Override
            public void onNextDo(ServiceDisplay serviceDisplay) {
                if (mBaseView != null) {
                    mBaseView.showServiceDisplay(serviceDisplay);
                }
            }
        });
    }

    /**
     * 通过本地缓存对比做相对应的排序的工作
     *
     * @param serverFavAppServiceList
     * @return
     */
    private List<AppService> sortByCache(List<AppService> serverFavAppServiceList) {

        // Orders the server list by the cached order: first each cached item the server still has,
        // in cache order, then server items the cache lacks, in server order. Example: cache [B,
        // A, D] and server [A, B, C] give [B, A, C]; D is dropped because the server no longer
        // returns it.
        LogUtils.d(TAG, "通过缓存排序");

        List<AppService> cachedFavAppServiceList = getCachedFavAppService();
        List<AppService> sortedList;

        // If either list is empty there is nothing to reorder, and the server list itself is
        // returned, not a copy.
        if (serverFavAppServiceList.size() > 0 && cachedFavAppServiceList.size() > 0) {

            sortedList = new ArrayList<>();

            //做交集
            for (AppService appService : cachedFavAppServiceList) {

                // Membership uses AppService equality through contains, and the second check keeps
                // a cached duplicate from being added twice.
                if (serverFavAppServiceList.contains(appService) && !sortedList.contains(appService)) {
                    // The server's instance is added rather than the cached one, so fields the
                    // server returned take precedence over older cached values.
                    sortedList.add(getItemFromServerAppServiceList(serverFavAppServiceList, appService));
                }
            }

            //做差集
            for (AppService appService : serverFavAppServiceList) {
                if (!sortedList.contains(appService)) {
                    sortedList.add(appService);
                }
            }

        } else {
            sortedList = serverFavAppServiceList;
        }

        return sortedList;
    }

    /**
     * Finds the server item whose appId matches the target's, ignoring case, and returns null when
     * none matches.
     */
    private AppService getItemFromServerAppServiceList(List<AppService> appServiceListFromServer, AppService target) {
        for (AppService appService : appServiceListFromServer) {
            if (appService.appId.equalsIgnoreCase(target.appId)) {
                return appService;
            }
        }

        return null;
    }

    /**
     * 获取已收藏的应用服务列表
     */
    @Override
    public void getFavouriteAppServiceList() {

        // On a failed request, onErrorReturnItem substitutes the cached favourites wrapped as a
        // WrapperAmp. onNextDo then receives them and passes them through sortByCache, which keeps
        // a cached list in its own order.
        makeAmpRequest("app/favorite/list", mBaseOpenApi.getStoreAppServiceList()
                        .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService())),
                new BaseObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appServiceList) {

                        LogUtils.d(TAG, "getFavouriteAppServiceList 获取数据 " + appServiceList.size());
                        if (mBaseView != null) {
                            mBaseView.showFavouriteAppServiceList(sortByCache(appServiceList));
                        }
                    }

                    // Errors that still reach the observer also fall back to the cache, shown
                    // unsorted.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                        }
                    }
                });
    }

    /**
     * 获取应用分类列表
     */
    @Override
    public void getAppGroupByCategoryList(boolean isOpenTenant) {

        Observable<WrapperAmp<List<AppGroupByCategory>>> o;
        // Open-tenant mode reads the guest category list instead of the user's; both fall back to
        // the same per-user category cache.
        if (isOpenTenant) {
            o = mBaseOpenApi.getGuestAppGroupByCategoryList();
        } else {
            o = mBaseOpenApi.getAppGroupByCategoryList();
        }

        makeAmpRequest(isOpenTenant ? "app/new/guestAppListGroupByCategory" : "app/userAppListGroupByCategory"
                , o.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory())),
                new BaseObserver<List<AppGroupByCategory>>() {
                    @Override
                    public void onNextDo(List<AppGroupByCategory> appGroupByCategories) {
                        if (mBaseView != null) {
                            mBaseView.showAppGroupByCategoryList(appGroupByCategories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                        }
                    }
                });
    }

    /**
     * 获取推荐应用列表
     */
    @Override
    public void getRecommendAppServiceList() {

        makeAmpRequest("app/recommendAppList", mBaseOpenApi.getRecommendAppServiceList()
                        .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())),
                new BaseObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appServiceList) {

                        LogUtils.d(TAG, "getRecommendAppServiceList 获取数据 " + appServiceList.size());
                        if (mBaseView != null) {
                            mBaseView.showRecommendAppServiceList(appServiceList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                        }
                    }
                });
    }

    /**
     * 添加主页应用
     *
     * @param adapter
     * @param appService
     */
    @Override
    public void favoriteAppService(final AppGridViewAdapter adapter, final AppService appService) {

        // Sends the app id with its fromPlatformType. On failure, alertApiErrorMsg shows the API
        // error through the view and favoriteSuccess is not called.
        makeAmpRequest(mBaseOpenApi.favoriteAppService(appService.getAppId(), appService.fromPlatformType),
                new BaseObserver<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        super.alertApiErrorMsg(mBaseView, e);
                    }

                    @Override
                    public void onNextDo(Object o) {

                        if (mBaseView != null) {
                            mBaseView.favoriteSuccess(adapter, appService);
                        }
                    }
                });
    }

    /**
     * 删除主页应用
     *
     * @param adapter
     * @param appService
     */

    @Override
    public void cancelFavoriteAppService(final AppDragAdapter adapter, final AppService appService) {

        // There is no onError override here, so failures get only BaseObserver's default handling
        // and cancelFavoriteSuccess is not called.
        makeAmpRequest(mBaseOpenApi.cancelFavAppService(appService.getAppId(), appService.fromPlatformType),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        LogUtils.d(TAG, "cancelFavoriteAppService");
                        if (mBaseView != null) {
                            mBaseView.cancelFavoriteSuccess(adapter, appService);
                        }
                    }
                });
    }

    /**
     * 获取馆外应用列表
     */
    @Override
    public void getGuestAppServiceList() {

        makeAmpRequest("app/guestAppList.json", mBaseOpenApi.getGuestAppServiceList()
                        .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService())),
                new BaseObserver<List<AppService>>() {
                    @Override
                    public void onNextDo(List<AppService> appServiceList) {
                        LogUtils.d(TAG, "getGuestAppServiceList 获取数据 " + appServiceList.size());
                        if (mBaseView != null) {
                            mBaseView.showGuestAppServiceList(appServiceList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                        }
                    }
                });
    }

    /**
     * Persisting the order goes entirely through cacheFavAppService, which also notifies
     * subscribers and reports the ids.
     */
    @Override
    public void saveFavAppPosition(List<AppService> favAppServiceList, String appIds) {
        //缓存收藏列表并通知刷新
        cacheFavAppService(favAppServiceList);
    }

    @Override
    public void cacheFavAppService(List<AppService> appServiceList) {
        // The key is the user id with a fixed suffix, so each user on the device keeps a separate
        // favourite list; getCachedFavAppService must build the same key to read it back.
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        CacheFactory.refresSpCache(key, String.class, JSON.toJSONString(appServiceList));
        LogUtils.d(TAG, "发送CacheFavAppServiceEvent，通知刷新");
        // Posted after the cache write, so a subscriber that reloads from the cache on receipt
        // sees the new list.
        EventBus.getDefault().post(new CacheFavAppServiceEvent());

        //reportFavAppService
        StringBuilder appIds = new StringBuilder();
        // Joins the ids in list order with commas: ids a1 and a2 give "a1,a2," and the trailing
        // comma is cut to "a1,a2". An empty list reports an empty string instead, because
        // substring on an empty builder would throw.
        for (AppService appService : appServiceList) {
            appIds.append(appService.getAppId()).append(",");
        }
        reportFavAppService(TextUtils.isEmpty(appIds) ? "" : appIds.substring(0,appIds.length()-1));
    }

    @Override
    public List<AppService> getCachedFavAppService() {
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        // A missing entry comes back as the empty default and yields an empty list instead of
        // null, so callers such as sortByCache can call size() without a check.
        String favorApps = CacheFactory.loadSpCache(key, String.class, "");
        List<AppService> cachedList;
        if (!TextUtils.isEmpty(favorApps)) {
            cachedList = JSON.parseArray(favorApps, AppService.class);
            LogUtils.d(TAG, "getCachedFavAppService key=" + key + "\n" + cachedList);
        } else {
            LogUtils.d(TAG, "getCachedFavAppService key=" + key + ",无数据");
            cachedList = new ArrayList<>(0);
        }

        return cachedList;
    }

    @Override
    public void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        String key = SystemManager.getInstance().getUserId() + "app_service_label";
        CacheFactory.refresSpCache(key, String.class, JSON.toJSONString(appGroupByCategoryList));
    }

    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        String key = SystemManager.getInstance().getUserId() + "app_service_label";
        String groupByCategoryApps = CacheFactory.loadSpCache(key, String.class, "");
        // Same rule as getCachedFavAppService: nothing stored gives an empty list.
        return !TextUtils.isEmpty(groupByCategoryApps) ?
                JSON.parseArray(groupByCategoryApps, AppGroupByCategory.class) : new ArrayList<AppGroupByCategory>(0);
    }

    @Override
    public void cacheGuestAppService(List<AppService> appServiceList) {
        // Keyed by tenant id, not user id, so every user of the same tenant on this device shares
        // the guest list.
        String key = SystemManager.getInstance().getTenantId() + "app_guest";
        CacheFactory.refresSpCache(key, String.class, JSON.toJSONString(appServiceList));
    }

    @Override
    public List<AppService> getCachedGuestAppService() {
        String key = SystemManager.getInstance().getTenantId() + "app_guest";
        String guestApps = CacheFactory.loadSpCache(key, String.class, "");
        return !TextUtils.isEmpty(guestApps) ?
                JSON.parseArray(guestApps, AppService.class) : new ArrayList<AppService>(0);
    }

    @Override
    public void cacheRecommendAppService(List<AppService> appServiceList) {
        // Per-user key, which getCachedRecommendAppService must mirror exactly.
        String key = SystemManager.getInstance().getUserId() + "app_recommend";
        CacheFactory.refresSpCache(key, String.class, JSON.toJSONString(appServiceList));
    }

    @Override
    public List<AppService> getCachedRecommendAppService() {
        String key = SystemManager.getInstance().getUserId() + "app_recommend";
        String recommendApps = CacheFactory.loadSpCache(key, String.class, "");
        return !TextUtils.isEmpty(recommendApps) ?
                JSON.parseArray(recommendApps, AppService.class) : new ArrayList<AppService>(0);
    }


    @Override
    public void reportFavAppService(String appIds) {

        // The response is ignored because onNextDo does nothing, so the report never changes the
        // view.
        makeAmpRequest(mBaseOpenApi.reportFavAppService(appIds), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {

            }
        });

    }

}
