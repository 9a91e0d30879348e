/*
 * Declares the per-tab search request and the course click counter; SearchCommonFragment calls
 * getSearchData with type 0 and an empty timesSort.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.SearchBean;

public interface SearchCommonContract {
    interface Presenter {
        void getSearchData(String name, int courseTabId, int type, String timesSort);

        void addCourseClickCount(int courseId);
    }

    interface View extends IBaseView {
        void onSearchData(List<SearchBean> searchBeanList);
    }
}
