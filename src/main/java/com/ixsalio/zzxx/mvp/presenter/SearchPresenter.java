/*
 * Backs the search screen with one local source and several remote ones. Search history is read
 * synchronously from the HistoryDBDao singleton. Tab content, teacher course search and the other
 * paged search each go through the main-page API and forward their decoded bean to the view.
 * Course clicks are reported to the server with no result passed on. The activity given to the
 * constructor is used only as the observer argument for the tab content request.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.mvp.contract.SearchContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import java.util.List;

import zzxx.bean.LoginBean;
import zzxx.bean.TeacherCourse;
import zzxx.db.bean.HistoryBean;
import zzxx.db.bean.LenovoSearchBean;
import zzxx.db.bean.SearchTabContentBean;
import zzxx.db.dao.HistoryDBDao;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private final MainPageApi mainPageApi;
    private SearchActivity activity;

    public SearchPresenter(SearchActivity searchActivity) {
        mainPageApi = create(MainPageApi.class);
        this.activity = searchActivity;
    }

    @Override
    public void getSearchHistory(String name) {
        // No network call is made: the query runs on the calling thread, and its result reaches
        // the view before this method returns.
        List<HistoryBean> historyBeanList = HistoryDBDao.getInstence().querySearchHistory(name);
        getView().onSearchHistory(historyBeanList);
    }

    @Override
    public void queryAllSearchData(String name, String subjectTabCourseId, int classTypeId) {
        makeRequest(mainPageApi.getSearchTabContent(name, subjectTabCourseId, classTypeId), new BaseObserver<SearchTabContentBean>(activity) {
            @Override
            protected void onSuccess(SearchTabContentBean searchTabContentBeanList) {
                getView().onAllSearchData(searchTabContentBeanList);
            }
        });
    }

    @Override
    public void addCourseClickCount(int courseId) {
        // The reply is ignored; only the request reaching the server matters.
        makeRequest(mainPageApi.addCourseClickCount(courseId), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {

            }
        });
    }

    @Override
    public void queryTeacherSearchData(String phone, String timer, String code, String info, Integer type, int page, int rows) {
        makeRequest(mainPageApi.getTeacherSearch(phone, timer, code, info, type,page,rows), new BaseObserver<TeacherCourse>() {
            @Override
            protected void onSuccess(TeacherCourse teacherCourse) {
                getView().onTeacherSearchCourse(teacherCourse);
            }
        });
    }

    @Override
    public void lenovoSearch(String phone, String timer, String code, String info, Integer type, int page, int rows) {
        // Takes the same seven arguments as queryTeacherSearchData but calls getSearchContent and
        // reports through onlenvoSearch; page and rows pass through unchanged.
        makeRequest(mainPageApi.getSearchContent(phone, timer, code, info, type,page,rows), new BaseObserver<LenovoSearchBean>() {
            @Override
            protected void onSuccess(LenovoSearchBean lenovoSearchBean) {
                getView().onlenvoSearch(lenovoSearchBean);
            }
        });
    }
}
