/*
 * Runs searches against the main-page API and reports course clicks. Search results go to the
 * attached view as a list of SearchBean, while the click-count call reports nothing back.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.SearchCommonContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import java.util.List;

import zzxx.bean.LoginBean;
import zzxx.bean.SearchBean;

public class SearchCommonPresenter extends BasePresenter<SearchCommonContract.View> implements SearchCommonContract.Presenter {

    private final MainPageApi mainPageApi;

    public SearchCommonPresenter() {
        mainPageApi = create(MainPageApi.class);
    }

    @Override
    public void getSearchData(String name, int courseTabId, int type, String timesSort) {
        // The API method called here is getVideoListBySubId, so the search name, tab id, type and
        // sort key are all sent through that one endpoint in the order they arrive.
        makeRequest(mainPageApi.getVideoListBySubId(name, courseTabId, type, timesSort), new BaseObserver<List<SearchBean>>() {
            @Override
            protected void onSuccess(List<SearchBean> searchBeanList) {
                getView().onSearchData(searchBeanList);
            }
        });
    }

    @Override
    public void addCourseClickCount(int courseId) {
        makeRequest(mainPageApi.addCourseClickCount(courseId), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {

            }
        });
    }

}
