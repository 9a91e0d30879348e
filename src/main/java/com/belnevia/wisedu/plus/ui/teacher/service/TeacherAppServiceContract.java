/*
 * Defines how the app service screen gets its app groups by category: the presenter fetches,
 * caches and reloads them, and the view renders whatever list it is handed.
 */
package com.belnevia.wisedu.plus.ui.teacher.service;

import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

interface TeacherAppServiceContract {
    interface Presenter extends IBasePresenter<View> {
        void getAppGroupByCategoryList();
        void cacheGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList);
        List<AppGroupByCategory> getCachedGroupByCategory();
    }

    interface View extends IBaseView {
        void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList);
    }
}
