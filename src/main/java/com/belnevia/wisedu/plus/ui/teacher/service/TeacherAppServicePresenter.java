/*
 * Loads the user's app groups by category from the API and keeps a JSON copy in a cache keyed by
 * user id. getAppGroupByCategoryList replaces a failed request with the cached list. The view
 * calls cacheGroupByCategory later to store the list it rendered.
 */
package com.belnevia.wisedu.plus.ui.teacher.service;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.WrapperAmp;

import java.util.ArrayList;
import java.util.List;

public class TeacherAppServicePresenter extends BasePresenter<TeacherAppServiceContract.View> implements TeacherAppServiceContract.Presenter {

    TeacherAppServicePresenter(@NonNull TeacherAppServiceContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getAppGroupByCategoryList() {
        String requestHashcode = "app/userAppListGroupByCategory";
        // onErrorReturnItem turns an upstream failure into a wrapper around the cached list, so
        // onNextDo still receives data in that case.
        makeAmpRequest(requestHashcode, mBaseOpenApi
                .getAppGroupByCategoryList()
                .onErrorReturnItem(new WrapperAmp<List<AppGroupByCategory>>(getCachedGroupByCategory())),
                new BaseObserver<List<AppGroupByCategory>>() {
            @Override
            public void onNextDo(List<AppGroupByCategory> appGroupByCategories) {
                if (mBaseView != null) {
                    mBaseView.showAppGroupByCategoryList(appGroupByCategories);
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

    @Override
    public void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        // The key is the user id followed by app_service_label, so each user has a separate entry;
        // the list is stored as one JSON string.
        CacheFactory.refresSpCache(SystemManager.getInstance().getUserId() +
                "app_service_label", String.class, JSON.toJSONString(appGroupByCategoryList));
    }

    @Override
    public List<AppGroupByCategory> getCachedGroupByCategory() {
        String groupByCategoryApps = CacheFactory.loadSpCache(SystemManager.getInstance().getUserId() +
                "app_service_label", String.class, "");
        // A missing or empty entry yields an empty list instead of null, so callers can render the
        // result directly.
        return !TextUtils.isEmpty(groupByCategoryApps) ? JSON.parseArray(groupByCategoryApps, AppGroupByCategory.class) : new ArrayList<AppGroupByCategory>(0);
    }
}
