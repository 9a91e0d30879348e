/*
 * Loads, merges, caches and edits the lists of app services shown to a user (favourites,
 * recommended, guest apps and category groups), talking to up to two AMP servers whose base URLs
 * come from shared preferences. The constructor resolves both channels once. Each request method
 * then calls whichever single channel is set, or, when both are set, zips the two responses, tags
 * favourite, recommended and grouped items with the URL they came from, and merges them. Failed
 * responses fall back to per-user or per-tenant JSON caches kept through CacheFactory. Favouriting
 * and unfavouriting later read that URL tag to choose a channel, and saving the favourite order
 * writes the cache and posts a CacheFavAppServiceEvent.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.model.WrapperAmp;
import com.belnevia.wisedu.plus.model.WrapperAmpFun;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.event.CacheFavAppServiceEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each network method below picks one of three branches from which channels exist: only channel 1,
 * only channel 2, or both. When neither base URL is configured, no branch runs and the view gets
 * no callback at all. Every callback checks mBaseView for null before calling it.
 */
@Deprecated
public class AppServicePresenter extends BasePresenter<AppServiceContract.View> implements AppServiceContract.Presenter {
    private String TAG = "AppServicePresenter";

    /**
     * 双通道模型适配 支持两套ampApi;
     * 如果只有一个有值，直接请求该通道；
     * 如果ampApi1和ampApi2都有值，则使用zip操作符对两组数据进行合并操作 再抛出
     */
    private AmpApi ampApi1;
    private AmpApi ampApi2;
    /**
     * ampUrl1 and ampUrl2 hold the resolved, slash-terminated base URLs written by getAmpApi1 and
     * getAmpApi2. They are compared with AppService.getAmpUrl() to route favourite changes, and
     * rewritten into the open-tenant group URL. priorityUrl is the stored channel order.
     */
    private String priorityUrl, ampUrl1, ampUrl2;
    /**
     * Raw base URLs read from the "amp_server" and "amp_server_2" preferences. Which one becomes
     * channel 1 depends on priorityUrl.
     */
    private String spAmpUrl1, spAmpUrl2;

    /**
     * Stores the view and resolves both channels right away. refreshAmpApi is called only here, so
     * preference changes made later are not seen by an existing presenter.
     */
    public AppServicePresenter(@NonNull AppServiceContract.View view) {
        mBaseView = view;
        refreshAmpApi();
    }

    /**
     * Resolves channel 1 and, as a side effect, records its URL in ampUrl1. With priorityUrl "1"
     * it uses the "amp_server" value; with any other value it uses "amp_server_2". For example,
     * priority "2" with amp_server "p" and amp_server_2 "q" gives ampUrl1 "q/" and ampUrl2 "p/".
     * An empty value yields null, which the branches treat as an absent channel.
     */
    private AmpApi getAmpApi1() {
        ampUrl1 = "1".equals(priorityUrl) ? spAmpUrl1 : spAmpUrl2;
        if (TextUtils.isEmpty(ampUrl1)) {
            return null;
        }
        // Brings every stored URL to one form ending in "/", e.g. "p" becomes "p/". This same
        // string is later tagged onto items and compared when routing favourites, so both places
        // must see the same spelling.
        if (!ampUrl1.endsWith("/")) {
            ampUrl1 = ampUrl1 + "/";
        }
        LogUtils.d(TAG, "ampApi1 = " + ampUrl1);
        return ServiceHelper.getInstance().getService(ampUrl1, AmpApi.class);
    }

    /**
     * Mirror of getAmpApi1 that takes the other preference value and writes ampUrl2. When both
     * preferences are set, the two channels therefore never read the same key.
     */
    private AmpApi getAmpApi2() {
        ampUrl2 = "1".equals(priorityUrl) ? spAmpUrl2 : spAmpUrl1;
        if (TextUtils.isEmpty(ampUrl2)) {
            return null;
        }
        if (!ampUrl2.endsWith("/")) {
            ampUrl2 = ampUrl2 + "/";
        }
        LogUtils.d(TAG, "ampApi2 = " + ampUrl2);
        return ServiceHelper.getInstance().getService(ampUrl2, AmpApi.class);
    }


    /**
     * 读取两个amp地址，按优先级分别创建ampApi1和ampApi2，地址为空的通道为null
     */
    private void refreshAmpApi() {
        LogUtils.d(TAG, "refreshAmpApi");
        // A missing preference counts as priority "1", i.e. "amp_server" is channel 1.
        priorityUrl = SPCacheUtil.getString("priorityUrl", "1");
        spAmpUrl1 = SPCacheUtil.getString("amp_server", "");
        spAmpUrl2 = SPCacheUtil.getString("amp_server_2", "");

        // Must run after the three reads above, because getAmpApi1 and getAmpApi2 read those
        // fields and write ampUrl1 and ampUrl2.
        ampApi1 = getAmpApi1();
        ampApi2 = getAmpApi2();
    }

    @Override
    public void getServiceDisplay() {
        // Goes through the base user API rather than an AMP channel, so it does not branch on how
        // many channels are configured.
        makeRequest(mBaseUserApi.getServiceDisplay(), new BaseObserver<ServiceDisplay>() {
            @Override
            public void onNextDo(ServiceDisplay serviceDisplay) {
                if (mBaseView != null) {
                    mBaseView.showServiceDisplay(serviceDisplay);
                    if (!TextUtils.isEmpty(serviceDisplay.getBannerId())) {
                    }
                }
            }
        });
    }

    /**
     * 服务器返回的数据服务列表  与 本地缓存的根据服务id所构成的列表
     * 通过服务id进行排序
     *
     * @param serverFavAppServiceList 从服务器加载的数据集合
     * @return 根据本地缓存(即上次保存的顺序)进行排序后的收藏应用集合; 如果缓存为空或服务器返回的数据为空，返回原始数据
     */
    private List<AppService> sortByCache(List<AppService> serverFavAppServiceList) {
        LogUtils.d(TAG, "通过缓存排序");
        List<AppService> cachedFavAppServiceList = getCachedFavAppService();
        // Example: cache [B, A] and server [A, C, B] give [B, A, C]. The cached order comes first,
        // then server items the cache lacks. A cached app that the server no longer returns is
        // dropped.
        if (serverFavAppServiceList.size() > 0 && cachedFavAppServiceList.size() > 0) {
            List<AppService> favAppServiceList = new ArrayList<>();
            for (AppService favAppService : cachedFavAppServiceList) {
                if (serverFavAppServiceList.contains(favAppService)) {
                    // Takes the server's instance, matched by appId, so the shown item carries the
                    // current server fields instead of the cached copy.
                    favAppServiceList.add(getItemFromServerAppServiceList(serverFavAppServiceList, favAppService));
                }
            }

            // Appends favourites that are new since the last save, in server order, after the
            // cached ones.
            for (AppService serverFavAppService : serverFavAppServiceList) {
                if (!favAppServiceList.contains(serverFavAppService)) {
                    favAppServiceList.add(serverFavAppService);
                }
            }
            return favAppServiceList;
        }
        // With an empty cache or an empty server list, the server list is returned unchanged. An
        // empty server response is therefore shown empty and is not filled from the cache here.
        return serverFavAppServiceList;
    }

    /**
     * 从服务器返回的应用集合中 去获取基于缓存返回的应用id的对象
     * 目的是保证数据的是取到最新的数据
     *
     * @param appServiceListFromServer 服务器返回的应用集合
     * @param appServiceFromCache      在缓存中拿到应用的对象
     * @return 根据id获取到的服务器返回的AppService
     */
    private AppService getItemFromServerAppServiceList(List<AppService> appServiceListFromServer, AppService
            appServiceFromCache) {
        // Linear scan over the server list. The first appId that matches ignoring case wins.
        for (AppService serverFavAppService : appServiceListFromServer) {
            if (serverFavAppService.appId.equalsIgnoreCase(appServiceFromCache.appId)) {
                return serverFavAppService;
            }
        }
        return null;
    }

    @Override
    public void getFavouriteAppServiceList() {
        // Single channel 1: a failed request is replaced by the cached favourites wrapped as a
        // response, so the view normally still gets onNextDo. The cached list is read when this
        // chain is built, not when the error happens. Successful data is ordered by sortByCache
        // before being shown.
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(
                    ampApi1.getStoreAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService())), new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getFavouriteAppServiceList 仅ampApi1获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(sortByCache(appServiceList));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                // Shows the cached favourites as stored, without passing them
                                // through sortByCache.
                                mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                            }
                        }
                    });
        } else if (ampApi1 == null && ampApi2 != null) {

            // Same as the branch above, using channel 2 alone.
            makeAmpRequest(
                    ampApi2.getStoreAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService())), new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getFavouriteAppServiceList 仅ampApi2获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(sortByCache(appServiceList));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                            }
                        }
                    });

        } else if (ampApi1 != null) {

            // Both channels: each source falls back to the cached favourites on its own. A failure
            // on one server therefore still lets zip emit, with the other server's data plus the
            // cache. Cached items used as a fallback are tagged with that channel's URL just like
            // live ones.
            Observable<WrapperAmp<List<AppService>>> api1 = ampApi1.getStoreAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService()));
            Observable<WrapperAmp<List<AppService>>> api2 = ampApi2.getStoreAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedFavAppService()));

            // WrapperAmpFun turns each wrapped response into its list before zipping. zip pairs
            // one emission from each channel; if either side completes without emitting, no merged
            // list reaches the view.
            Observable.zip(api1.map(new WrapperAmpFun<List<AppService>>())
                    , api2.map(new WrapperAmpFun<List<AppService>>()),
                    new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> appServices, @io.reactivex.annotations.NonNull List<AppService> appServices2) throws Exception {
                            LogUtils.d(TAG, "getFavouriteAppServiceList ampApi1获取数据 " + appServices.size());
                            LogUtils.d(TAG, "getFavouriteAppServiceList ampApi2获取数据 " + appServices2.size());
                            // Tags every item with its source URL before the merge, so
                            // favoriteAppService and cancelFavoriteAppService can route it back
                            // later. This changes the response objects in place.
                            setAmpUrl1(appServices);
                            setAmpUrl2(appServices2);
                            List<AppService> appServiceList = new ArrayList<AppService>();
                            // Merge: all of channel 1, then the channel 2 items not already in
                            // channel 1's list (by contains). For example, [A, B] and [B, C] give
                            // [A, B, C], where B keeps channel 1's tag.
                            appServiceList.addAll(appServices);
                            for (AppService appService : appServices2) {
                                if (!appServices.contains(appService)) {
                                    appServiceList.add(appService);
                                }
                            }
                            return appServiceList;
                        }
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<AppService>>() {
                        // This zipped chain is subscribed here directly: the work runs on
                        // Schedulers.io() and this callback runs on the Android main thread, where
                        // the merged list is ordered by sortByCache.
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(sortByCache(appServiceList));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showFavouriteAppServiceList(getCachedFavAppService());
                            }
                        }
                    });
        }
    }

    @Override
    public void getRecommendAppServiceList() {
        // Same three-way dispatch as favourites, but the fallback is the recommended cache. The
        // list is shown as received, without cache ordering.
        if (ampApi1 != null && ampApi2 == null) {
            makeAmpRequest(
                    ampApi1.getRecommendAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())), new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getRecommendAppServiceList 仅ampApi1获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                            }
                        }
                    });
        } else if (ampApi1 == null && ampApi2 != null) {

            makeAmpRequest(
                    ampApi2.getRecommendAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService())), new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getRecommendAppServiceList 仅ampApi2获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                            }
                        }
                    });
        } else if (ampApi1 != null) {

            // Both channels: the lists are tagged and merged with the same rule as favourites. The
            // tags let a recommended item be favourited through the server it came from.
            Observable<WrapperAmp<List<AppService>>> api1 = ampApi1.getRecommendAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService()));
            Observable<WrapperAmp<List<AppService>>> api2 = ampApi2.getRecommendAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedRecommendAppService()));

            Observable.zip(api1.map(new WrapperAmpFun<List<AppService>>())
                    , api2.map(new WrapperAmpFun<List<AppService>>()),
                    new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> appServices, @io.reactivex.annotations.NonNull List<AppService> appServices2) throws Exception {
                            LogUtils.d(TAG, "getRecommendAppServiceList ampApi1获取数据 " + appServices.size());
                            LogUtils.d(TAG, "getRecommendAppServiceList ampApi2获取数据 " + appServices2.size());
                            setAmpUrl1(appServices);
                            setAmpUrl2(appServices2);
                            List<AppService> appServiceList = new ArrayList<AppService>();
                            appServiceList.addAll(appServices);
                            for (AppService appService : appServices2) {
                                if (!appServices.contains(appService)) {
                                    appServiceList.add(appService);
                                }
                            }
                            return appServiceList;
                        }
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showRecommendAppServiceList(getCachedRecommendAppService());
                            }
                        }
                    });
        }
    }

    @Override
    public void favoriteAppService(final AppGridViewAdapter adapter, final AppService appService) {
        // Single channel: the request goes to the only configured server whatever the item's
        // ampUrl tag says. Errors are shown through alertApiErrorMsg. Only the app id is sent; the
        // adapter and item are handed back unchanged to favoriteSuccess.
        if (ampApi1 != null && ampApi2 == null) {
            LogUtils.d(TAG, "favoriteAppService 仅ampApi1有效");

            makeAmpRequest(ampApi1.favoriteAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            if (mBaseView != null) {
                                mBaseView.favoriteSuccess(adapter, appService);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            alertApiErrorMsg(mBaseView, t);
                        }
                    }
            );

        } else if (ampApi1 == null && ampApi2 != null) {
            LogUtils.d(TAG, "favoriteAppService 仅ampApi2有效");
            makeAmpRequest(ampApi2.favoriteAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            if (mBaseView != null) {
                                mBaseView.favoriteSuccess(adapter, appService);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            alertApiErrorMsg(mBaseView, t);
                        }
                    }
            );

        } else if (ampApi1 != null) {

                // Both channels: routes by the tag set during merging, trying channel 1 first. An
                // item whose ampUrl matches neither channel sends no request, and the view is
                // never told. These two observers do not override onError, so failures get only
                // BaseObserver's default handling.
                if (!TextUtils.isEmpty(ampUrl1) && ampUrl1.equals(appService.getAmpUrl())) {
                    LogUtils.d(TAG, "favoriteAppService 都有效，需要判断,ampApi1生效");
                    makeAmpRequest(ampApi1.favoriteAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            if (mBaseView != null) {
                                mBaseView.favoriteSuccess(adapter, appService);
                            }
                        }
                    }
                    );
                } else if (!TextUtils.isEmpty(ampUrl2) && ampUrl2.equals(appService.getAmpUrl())) {
                    LogUtils.d(TAG, "favoriteAppService 都有效，需要判断,ampApi2生效");
                    makeAmpRequest(ampApi2.favoriteAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            if (mBaseView != null) {
                                mBaseView.favoriteSuccess(adapter, appService);
                            }
                        }
                    }
                    );
                }
        }
    }

    @Override
    public void cancelFavoriteAppService(final AppDragAdapter adapter, final AppService appService) {

        // Mirrors favoriteAppService, but no branch overrides onError. A failed cancel therefore
        // gets only BaseObserver's default handling, and cancelFavoriteSuccess is not called.
        if (ampApi1 != null && ampApi2 == null) {

            makeAmpRequest(ampApi1.cancelFavAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            LogUtils.d(TAG, "cancelFavoriteAppService 仅ampApi1有效");
                            if (mBaseView != null) {
                                mBaseView.cancelFavoriteSuccess(adapter, appService);
                            }
                        }
                    }
            );

        } else if (ampApi1 == null && ampApi2 != null) {

            makeAmpRequest(ampApi2.cancelFavAppService(appService.getAppId()), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(@NonNull Object o) {
                            LogUtils.d(TAG, "cancelFavoriteAppService 仅ampApi2有效");
                            if (mBaseView != null) {
                                mBaseView.cancelFavoriteSuccess(adapter, appService);
                            }
                        }
                    }
            );
        } else if (ampApi1 != null) {

            // Both channels: routed by the item's ampUrl tag, with channel 1 checked first. If
            // neither URL matches, nothing is sent.
            if (!TextUtils.isEmpty(ampUrl1) && ampUrl1.equals(appService.getAmpUrl())) {
                makeAmpRequest(ampApi1.cancelFavAppService(appService.getAppId()), new BaseObserver<Object>() {
                            @Override
                            public void onNextDo(@NonNull Object o) {
                                LogUtils.d(TAG, "cancelFavoriteAppService 都有效，需要判断,ampApi1生效");
                                if (mBaseView != null) {
                                    mBaseView.cancelFavoriteSuccess(adapter, appService);
                                }
                            }
                        }
                );
            } else if (!TextUtils.isEmpty(ampUrl2) && ampUrl2.equals(appService.getAmpUrl())) {
                makeAmpRequest(ampApi2.cancelFavAppService(appService.getAppId()), new BaseObserver<Object>() {
                            @Override
                            public void onNextDo(@NonNull Object o) {
                                LogUtils.d(TAG, "cancelFavoriteAppService 都有效，需要判断,ampApi2生效");
                                if (mBaseView != null) {
                                    mBaseView.cancelFavoriteSuccess(adapter, appService);
                                }
                            }
                        }
                );
            }
        }
    }

    @Override
    public void getGuestAppServiceList() {

        // Guest lists fall back to the tenant-keyed guest cache and are shown without any
        // reordering.
        if (ampApi1 != null && ampApi2 == null) {

            makeAmpRequest(ampApi1.getGuestAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService())),
                    new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getGuestAppServiceList 仅ampApi1获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                            }
                        }
                    });
        } else if (ampApi1 == null && ampApi2 != null) {

            makeAmpRequest(ampApi2.getGuestAppServiceList()
                            .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService())),
                    new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            LogUtils.d(TAG, "getGuestAppServiceList 仅ampApi2获取数据 " + appServiceList.size());
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                            }
                        }
                    });
        } else if (ampApi1 != null) {

            // Both channels: merged with the same contains rule as favourites. Guest items are not
            // tagged, so their ampUrl is left as the server or cache supplied it.
            Observable<WrapperAmp<List<AppService>>> api1 = ampApi1.getGuestAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService()));
            Observable<WrapperAmp<List<AppService>>> api2 = ampApi2.getGuestAppServiceList()
                    .onErrorReturnItem(new WrapperAmp<>(getCachedGuestAppService()));

            Observable.zip(api1.map(new WrapperAmpFun<List<AppService>>())
                    , api2.map(new WrapperAmpFun<List<AppService>>()),
                    new BiFunction<List<AppService>, List<AppService>, List<AppService>>() {
                        @Override
                        public List<AppService> apply(@io.reactivex.annotations.NonNull List<AppService> appServices, @io.reactivex.annotations.NonNull List<AppService> appServices2) throws Exception {
                            LogUtils.d(TAG, "getGuestAppServiceList ampApi1获取数据 " + appServices.size());
                            LogUtils.d(TAG, "getGuestAppServiceList ampApi2获取数据 " + appServices2.size());
                            List<AppService> appServiceList = new ArrayList<AppService>();
                            appServiceList.addAll(appServices);
                            for (AppService appService : appServices2) {
                                if (!appServices.contains(appService)) {
                                    appServiceList.add(appService);
                                }
                            }
                            return appServiceList;
                        }
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<AppService>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppService> appServiceList) {
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(appServiceList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showGuestAppServiceList(getCachedGuestAppService());
                            }
                        }
                    });
        }
    }

    @Override
    public void saveFavAppPosition(final List<AppService> favAppServiceList, String appIds) {
        // appIds is the order sent to the server, while favAppServiceList is what gets cached.
        // With one channel, the cache is written only after the server accepts the order, so a
        // failed save keeps the old cached order.
        if (ampApi1 != null && ampApi2 == null) {
            // 保存收藏应用位置
            makeAmpRequest(ampApi1.saveFavAppPosition(appIds), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object result) {
                            LogUtils.d(TAG, "saveFavAppPosition 仅ampApi1有效 网络保存成功 本地也缓存");
                            cacheFavAppService(favAppServiceList);
                        }
                    }
            );
        } else if (ampApi1 == null && ampApi2 != null) {
            // 保存收藏应用位置
            makeAmpRequest(ampApi2.saveFavAppPosition(appIds), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object result) {
                            LogUtils.d(TAG, "saveFavAppPosition 仅ampApi2有效 网络保存成功 本地也缓存");
                            cacheFavAppService(favAppServiceList);
                        }
                    }
            );
        } else if (ampApi1 != null) {
            // 双通道时不做网络保存，仅本地缓存
            LogUtils.d(TAG, "saveFavAppPosition 都有效 无法网络保存 仅本地缓存");
            // The local cache write still posts the refresh event through cacheFavAppService.
            cacheFavAppService(favAppServiceList);
        }
    }

    @Override
    public void reportFavAppService(String appIds) {
    }

    @Override
    public void cacheFavAppService(List<AppService> appServiceList) {
        // The key is the user id followed by "app_favor", so each user on the device keeps a
        // separate order. The list is stored as a fastjson string.
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        CacheFactory.refresSpCache(key, String.class, JSON.toJSONString(appServiceList));

        // 通过EventBus 通知刷新
        LogUtils.d(TAG, "发送CacheFavAppServiceEvent，通知刷新");
        // Posted after the cache write call, so subscribers are notified only once the new order
        // has been handed to CacheFactory.
        EventBus.getDefault().post(new CacheFavAppServiceEvent());
    }

    @Override
    public List<AppService> getCachedFavAppService() {
        String key = SystemManager.getInstance().getUserId() + "app_favor";
        String json = CacheFactory.loadSpCache(key, String.class, "");
        LogUtils.d(TAG, "getCachedFavAppService "+"key=" + key + "," + json);
        // A missing entry loads as the default and yields a new empty list. sortByCache treats
        // that as "no saved order".
        return !TextUtils.isEmpty(json) ? JSON.parseArray(json, AppService.class) : new ArrayList<AppService>(0);
    }

    @Override
    public void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        // Groups are cached per user under the user id plus "app_service_label". They are read
        // back by getCachedGroupByCategory, the fallback used by getAppGroupByCategoryList.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_service_label", String.class,
                JSON.toJSONString(appGroupByCategoryList));
    }

    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        // No cached entry yields a new empty list, which getAppGroupByCategoryList then shows as
        // an empty group list.
        String json = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() + "app_service_label", String.class, "");
        return
                !TextUtils.isEmpty(json) ? JSON.parseArray(json, AppGroupByCategory.class) : new ArrayList<AppGroupByCategory>(0);
    }

    private List<AppGroupByCategory> getEmptyGroupByCategory() {
        return new ArrayList<AppGroupByCategory>(0);
    }

    @Override
    public void cacheGuestAppService(List<AppService> appServiceList) {
        // Guest apps are keyed by tenant id rather than user id, so the entry does not depend on
        // which user is signed in.
        CacheFactory.refresSpCache(SystemManager.getInstance().getTenantId() + "app_guest", String.class, JSON.toJSONString(appServiceList));
    }

    @Override
    public List<AppService> getCachedGuestAppService() {
        String json = CacheFactory.loadSpCache(SystemManager.getInstance().getTenantId() + "app_guest", String.class, "");
        return !TextUtils.isEmpty(json) ? JSON.parseArray(json, AppService.class) : new ArrayList<>(0);
    }

    @Override
    public void cacheRecommendAppService(List<AppService> appServiceList) {
        // Recommended apps are cached per user, like favourites, under a different suffix.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() + "app_recommend", String.class, JSON.toJSONString(appServiceList));
    }

    @Override
    public List<AppService> getCachedRecommendAppService() {
        String json = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() + "app_recommend", String.class, "");
        return !TextUtils.isEmpty(json) ? JSON.parseArray(json, AppService.class) : new ArrayList<AppService>(0);
    }

    /**
     * 按appId去重，去重后不超过20个时拆分为校内和校外服务(开放应用分类单独保留)，否则返回原分组
     */
    private List<AppGroupByCategory> limitBy20(List<AppGroupByCategory> appGroupByCategories) {

        // Flat list of distinct apps across all categories except the one with id "1012".
        // Duplicates are detected with contains, i.e. AppService.equals.
        List<AppService> uniqueAppServiceList = new ArrayList<>();
        AppGroupByCategory devCategory = null;

        for (AppGroupByCategory category : appGroupByCategories) {
            // A category with id "1012" adds no apps to the flat list; it is kept aside to be
            // appended whole, and the scan goes on with the categories after it. If it is the only
            // category, the flat list is empty and the result is just that category.
            if ("1012".equalsIgnoreCase(category.getCategoryId())) {
                devCategory = category;//开放应用
                continue;
            }
            for (AppService appService : category.getApps()) {
                // The apps are changed in place, so this name is written even when the original
                // groups are returned unchanged at the end.
                appService.setCategoryNames(category.getCategoryName());//先都设置 留给不到20个时 区分
                if (!uniqueAppServiceList.contains(appService)) {
                    uniqueAppServiceList.add(appService);
                }
            }

        }

        // Example: groups of 6, 9 and 7 apps sharing 3 give 19 distinct apps, so they are
        // regrouped. With 21 or more, the input list is returned unchanged, with the "1012" group
        // still in its original position.
        if (uniqueAppServiceList.size() <= 20) {
            LogUtils.d(TAG, "appId去重后，数量不超过20个时，不展示分组,显示校内外应用");
            List<AppGroupByCategory> appGroupByCategoriesSp = new ArrayList<>(2);
            List<AppService> appServiceListInSchool = new ArrayList<>();
            List<AppService> appServiceListOutSchool = new ArrayList<>();
            for (AppService appService : uniqueAppServiceList) {
                // An app goes to the out-of-school group when its category name contains "校外" or
                // "外部"; every other app is in-school. Empty groups are left out, and the "1012"
                // group, if present, is appended last.
                if (appService.getCategoryNames().contains("校外") || appService.getCategoryNames().contains("外部")) {
                    appServiceListOutSchool.add(appService);
                } else {
                    appServiceListInSchool.add(appService);
                }
            }
            if (appServiceListInSchool.size() > 0) {
                appGroupByCategoriesSp.add(new AppGroupByCategory("校内服务", appServiceListInSchool));
            }
            if (appServiceListOutSchool.size() > 0) {
                appGroupByCategoriesSp.add(new AppGroupByCategory("校外服务", appServiceListOutSchool));
            }
            if (devCategory != null) {
                appGroupByCategoriesSp.add(devCategory);
            }
            return appGroupByCategoriesSp;
        }
        return appGroupByCategories;
    }

    @Override
    public void getAppGroupByCategoryList(boolean isOpenTenant) {
        // For an open tenant, the group list comes from a URL built from the channel base: every
        // "/client/" in ampUrl1 becomes "/guest/client/userAppListGroupByCategory". So a base
        // ending in ".../client/" targets ".../guest/client/userAppListGroupByCategory", and a
        // base without "/client/" is passed on unchanged.
        if (ampApi1 != null && ampApi2 == null) {
            Observable<WrapperAmp<List<AppGroupByCategory>>> apiListObservable1;
            if (isOpenTenant) {
                apiListObservable1 = ampApi1.getOpenTenantAppGroupByCategoryList(ampUrl1.replace("/client/", "/guest/client/userAppListGroupByCategory"));//开放租户
            } else {
                apiListObservable1 = ampApi1.getAppGroupByCategoryList();
            }
            // On failure the cached groups stand in and still pass through limitBy20 in onNextDo.
            // Only errors that reach onError show the cache without limitBy20.
            makeAmpRequest(apiListObservable1.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory()))
                    , new BaseObserver<List<AppGroupByCategory>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppGroupByCategory> appGroupByCategoryList) {
                            LogUtils.d(TAG, "getAppGroupByCategoryList 仅ampApi1获取分组 " + appGroupByCategoryList.size());
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(limitBy20(appGroupByCategoryList));
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                            }

                        }
                    });

        } else if (ampApi1 == null && ampApi2 != null) {
            Observable<WrapperAmp<List<AppGroupByCategory>>> apiListObservable2;
            if (isOpenTenant) {
                apiListObservable2 = ampApi2.getOpenTenantAppGroupByCategoryList(ampUrl2.replace("/client/", "/guest/client/userAppListGroupByCategory"));//开放租户
            } else {
                apiListObservable2 = ampApi2.getAppGroupByCategoryList();
            }
            makeAmpRequest(apiListObservable2.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory()))
                    , new BaseObserver<List<AppGroupByCategory>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppGroupByCategory> appGroupByCategoryList) {
                            LogUtils.d(TAG, "getAppGroupByCategoryList 仅ampApi2获取分组 " + appGroupByCategoryList.size());
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(limitBy20(appGroupByCategoryList));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                            }
                        }
                    });

        } else if (ampApi1 != null) {
            // Both channels: each channel chooses the open-tenant URL or the normal endpoint on
            // its own, and both sources fall back to the same cached groups.
            Observable<WrapperAmp<List<AppGroupByCategory>>> apiListObservable1;
            if (isOpenTenant) {
                apiListObservable1 = ampApi1.getOpenTenantAppGroupByCategoryList(ampUrl1.replace("/client/", "/guest/client/userAppListGroupByCategory"));//开放租户
            } else {
                apiListObservable1 = ampApi1.getAppGroupByCategoryList();
            }
            Observable<WrapperAmp<List<AppGroupByCategory>>> apiListObservable2;
            if (isOpenTenant) {
                apiListObservable2 = ampApi2.getOpenTenantAppGroupByCategoryList(ampUrl2.replace("/client/", "/guest/client/userAppListGroupByCategory"));//开放租户
            } else {
                apiListObservable2 = ampApi2.getAppGroupByCategoryList();
            }

            Observable<WrapperAmp<List<AppGroupByCategory>>> api1 = apiListObservable1.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory()));
            Observable<WrapperAmp<List<AppGroupByCategory>>> api2 = apiListObservable2.onErrorReturnItem(new WrapperAmp<>(getCachedGroupByCategory()));

            Observable.zip(api1.map(new WrapperAmpFun<List<AppGroupByCategory>>())
                    , api2.map(new WrapperAmpFun<List<AppGroupByCategory>>()),
                    new BiFunction<List<AppGroupByCategory>, List<AppGroupByCategory>, List<AppGroupByCategory>>() {

                        @Override
                        public List<AppGroupByCategory> apply(List<AppGroupByCategory> appGroupByCategories, List<AppGroupByCategory> appGroupByCategories2) throws Exception {
                            LogUtils.d(TAG, "getAppGroupByCategoryList ampApi1获取分组 " + appGroupByCategories.size());
                            // Tags every app in every group before merging, so routing by ampUrl
                            // also works on the merged groups.
                            for (AppGroupByCategory category : appGroupByCategories) {
                                setAmpUrl1(category.getApps());
                                LogUtils.d(TAG, category.getInfo());
                            }
                            LogUtils.d(TAG, "getAppGroupByCategoryList ampApi2获取分组 " + appGroupByCategories2.size());
                            for (AppGroupByCategory category : appGroupByCategories2) {
                                setAmpUrl2(category.getApps());
                                LogUtils.d(TAG, category.getInfo());
                            }

                            // Merge by category name. A channel 2 group whose name matches one
                            // already present has its missing apps appended into that existing
                            // group object, which changes channel 1's data. Other channel 2 groups
                            // are appended whole. For example, channel 1 {Study:[A]} and channel 2
                            // {Study:[A, B], Life:[C]} give {Study:[A, B], Life:[C]}.
                            List<AppGroupByCategory> appGroupByCategoriesAll = new ArrayList<>();
                            appGroupByCategoriesAll.addAll(appGroupByCategories);
                            for (AppGroupByCategory categoryItem2 : appGroupByCategories2) {
                                AppGroupByCategory categoryFind = findInCategoryByName(categoryItem2.getCategoryName(), appGroupByCategoriesAll);
                                if (categoryFind == null) {
                                    appGroupByCategoriesAll.add(categoryItem2);
                                } else {
                                    for (AppService appService : categoryItem2.getApps()) {
                                        if (!categoryFind.getApps().contains(appService)) {
                                            categoryFind.getApps().add(appService);
                                        }
                                    }
                                }
                            }
                            return appGroupByCategoriesAll;
                        }
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<AppGroupByCategory>>() {
                        @Override
                        public void onNextDo(@NonNull List<AppGroupByCategory> appGroupByCategoryList) {
                            if (mBaseView != null) {
                                // Regrouping runs after the merge, so the 20-app limit counts
                                // distinct apps across both channels together.
                                mBaseView.showAppGroupByCategoryList(limitBy20(appGroupByCategoryList));
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mBaseView != null) {
                                mBaseView.showAppGroupByCategoryList(getCachedGroupByCategory());
                            }
                        }
                    });
        }

    }


    /**
     * Exact, case-sensitive name match. The first match wins, and null means the name is new.
     */
    private AppGroupByCategory findInCategoryByName(String categoryName, List<AppGroupByCategory> appGroupByCategoryList) {
        for (AppGroupByCategory appGroupByCategory : appGroupByCategoryList) {
            if (appGroupByCategory.getCategoryName().equals(categoryName)) {
                return appGroupByCategory;
            }
        }
        return null;
    }

    /**
     * Overwrites each item's ampUrl with the channel 1 URL. It is called only in both-channel
     * branches, where ampApi1 exists and ampUrl1 is therefore non-empty.
     */
    private void setAmpUrl1(List<AppService> appServiceList) {
        for (AppService appService : appServiceList) {
            appService.setAmpUrl(ampUrl1);
        }
    }

    /**
     * Counterpart of setAmpUrl1 for channel 2, called only where ampApi2 exists.
     */
    private void setAmpUrl2(List<AppService> appServiceList) {
        for (AppService appService : appServiceList) {
            appService.setAmpUrl(ampUrl2);
        }
    }

}
