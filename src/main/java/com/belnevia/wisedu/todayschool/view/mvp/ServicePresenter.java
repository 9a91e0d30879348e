/*
 * Fetches the app-service list for the current user, passes its category groups to the view, and
 * stores or reloads app lists as JSON text in shared-preference storage. getAppGroupByCategoryList
 * picks one of two requests by user type. Both feed the same showAppGroupByCategoryList, with null
 * on error. Favourite and cancel calls go straight to the view's success callbacks with no
 * request. Writes use fastjson. Reads of favourites use Gson and reads of groups use fastjson,
 * each turning empty storage into an empty list.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.impl.CacheUtilsKt;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.todayschool.view.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.FavAppAdapter;
import com.belnevia.wisedu.utils.FavApp;
import com.ixsalio.http.model.ApplicationListBean;
import com.ixsalio.http.model.ApplicationOrgListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ServicePresenter extends BasePresenter<ServiceContract.View> implements ServiceContract.Presenter {


    /**
     * Log tag used by getCachedFavAppService.
     */
    private static final String TAG="ServicePresenter";

    private  List<ApplicationListBean.DatasBean.AppsBean.AppListBean> sortByCache(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list) {
       return new ArrayList<>();
    }



    public ServicePresenter(@NonNull ServiceContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }



    private ApplicationListBean.DatasBean.AppsBean.AppListBean getItemFromServerAppServiceList(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list, ApplicationListBean.DatasBean.AppsBean.AppListBean oldBean) {
        for (ApplicationListBean.DatasBean.AppsBean.AppListBean appListBean : list) {
            if(appListBean.getId()==oldBean.getId()){
                return appListBean;
            }
        }
        return null;
    }

    @Override
    public void cacheAllAppService(List<ApplicationListBean.DatasBean.AppsBean> list) {
        // Overwrites the whole value under "app_service" on each call; an empty list is stored as
        // "[]".
        CacheFactory.refresSpCache("app_service",String.class, JSON.toJSONString(list));
    }



    @Override
    public void getFavouriteAppServiceList() {
        mBaseView.showFavouriteAppServiceList(null);
    }
    @Override
    public void getAppGroupByCategoryList(){
        // The user type comes from CacheUtilsKt, and only the exact string "O" takes the org
        // branch; any other type uses the school list.
        if (CacheUtilsKt.getUserType().equals("O")) {
            RetrofitManage.getInstance()
                    .getOrgAppList()
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<ApplicationOrgListBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            if(mBaseView!=null){
                                mBaseView.showAppGroupByCategoryList(null);
                            }
                        }
                        @Override
                        public void onNext(ApplicationOrgListBean applicationOrgListBean) {
                            if (mBaseView != null) {
                                // The org reply's getData() is already a list of AppsBean, so
                                // unlike the school reply it needs no unwrapping.
                                mBaseView.showAppGroupByCategoryList(applicationOrgListBean.getData());
                            }
                        }

                    });
        }else{
            // xxdm defaults to the empty string when not stored, and that empty value is still
            // sent as the request argument.
            String xxdm = CacheFactory.loadSpCache("xxdm", String.class, "");
            RetrofitManage.getInstance()
                    .getAppList(xxdm)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<ApplicationListBean>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            if(mBaseView!=null){
                                mBaseView.showAppGroupByCategoryList(null);
                            }
                        }
                        @Override
                        public void onNext(ApplicationListBean applicationListBean) {
                            if (mBaseView != null) {
                                // Unwraps datas and then apps to reach the same AppsBean list type
                                // that the org branch delivers.
                                mBaseView.showAppGroupByCategoryList(applicationListBean.getDatas().getApps());
                            }
                        }

                    });
        }



    }

    @Override
    public void favoriteAppService(AppGridViewAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean) {

        // No request or cache write happens here; the adapter and bean go straight back to the
        // view's success callback.
        if (mBaseView != null) {
            //收藏成功
            mBaseView.favoriteSuccess(adapter,bean);
        }
    }
    @Override
    public void cancelFavoriteAppService(FavAppAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean bean) {
        // Mirrors favoriteAppService: the favourites adapter and bean are handed back unchanged,
        // with no request.
        if (mBaseView != null) {
            //取消收藏成功
            mBaseView.cancelFavoriteSuccess(adapter,bean);
        }
    }
    @Override
    public void cacheFavAppService(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> favList) {
        // Replaces the stored favourites under "app_favor", the key that getCachedFavAppService
        // reads.
        CacheFactory.refresSpCache("app_favor",String.class, JSON.toJSONString(favList));
    }

    @Override
    public void cacheFavAppIds(List<FavApp> ids) {
        // Ids are kept under their own key, apart from the full favourite beans stored by
        // cacheFavAppService.
        CacheFactory.refresSpCache("app_favor_id",String.class, JSON.toJSONString(ids));
    }

    /*
    获取收藏的服务
     */
    @Override
    public List<ApplicationListBean.DatasBean.AppsBean.AppListBean> getCachedFavAppService() {
        // Null default; TextUtils.isEmpty below treats both null and an empty string as no data.
        String json = CacheFactory.loadSpCache("app_favor", String.class, null);
        List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic element type to Gson, which a
            // plain List.class could not.
            list = gson.fromJson(json, new TypeToken<List<ApplicationListBean.DatasBean.AppsBean.AppListBean>>() {
            }.getType());
            LogUtils.d(TAG,"getCachedFavAppService key="+"app_favor"+"\n"+list);
            // Gson returns null for the stored text "null", so that case is also mapped to an
            // empty list and callers never receive null.
            return list == null ? new ArrayList<>(0) : list;
        } else {
            //集合长度为0，不为null
            list = new ArrayList<>(0);
            LogUtils.d(TAG,"getCachedFavAppService key="+"app_favor"+",无数据");
            return list;
        }
    }


    @Override
    public void cacheGroupByCategory(List<ApplicationListBean.DatasBean.AppsBean> all) {
        // Writes the grouped list under "app_service_label", the key that getCachedGroupByCategory
        // reads.
        CacheFactory.refresSpCache("app_service_label",String.class, JSON.toJSONString(all));
    }
    @Override
    public List<ApplicationListBean.DatasBean.AppsBean> getCachedGroupByCategory() {
         List<ApplicationListBean.DatasBean.AppsBean> list2;

        // The empty-string default sends a missing key to the else branch and an empty list.
        String json2 = CacheFactory.loadSpCache("app_service_label", String.class, "");

        if (!TextUtils.isEmpty(json2)) {
            list2 = JSON.parseArray(json2, ApplicationListBean.DatasBean.AppsBean.class);
            // the reset value "null" parses to null: no labels, like an empty cache
            return list2 == null ? new ArrayList<>(0) : list2;
        } else {
            list2 = new ArrayList<>(0);
            return list2;
        }
    }
}
