/*
 * Feeds the course home page with banners, popular, recommended and free course lists, plus a
 * course click report. Each is fetched through MainPageApi and passed to the HomePageContract
 * view. The fragment given to the constructor goes to the observers of the three course-list
 * requests, but not to the banner or click-count observers.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.fragment.CourseHomePageFragment;
import com.ixsalio.zzxx.mvp.contract.HomePageContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import java.util.List;

import zzxx.bean.BrannerBean;
import zzxx.bean.FreeVideoListBean;
import zzxx.bean.LoginBean;
import zzxx.bean.PopularMutiItem;
import zzxx.bean.RecommendBean;

public class CourseHomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter {
    private final MainPageApi mainPageApi = create(MainPageApi.class);
    private CourseHomePageFragment fragment;

    public CourseHomePagePresenter(CourseHomePageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void getBannerData(String targetType, String owner) {
        // HttpUrl.SCH_ID is converted to a string and sent along with the caller's target type and
        // owner. On success, only the banner list inside the bean is passed on.
        makeRequest(mainPageApi.getBanners(targetType, owner, String.valueOf(HttpUrl.SCH_ID)), new BaseObserver<BrannerBean>() {
            @Override
            protected void onSuccess(BrannerBean bean) {
                final List<BrannerBean.BannerListBean> list = bean.getBannerList();
                getView().onBanner(list);
            }

            @Override
            public void onError(Throwable e) {
                // The view receives null before the inherited error handling runs, so it must
                // treat a null list as a failed load.
                getView().onBanner(null);
                super.onError(e);
            }
        });
    }


    @Override
    public void getPopularCourse(int gradeId, String orderBy, int page, int pageSize) {
        makeRequest(mainPageApi.getWelcomeCourse(gradeId, orderBy, page, pageSize), new BaseObserver<PopularMutiItem>(fragment) {
            @Override
            protected void onSuccess(PopularMutiItem mutiItem) {
                getView().onPopularCourse(mutiItem);
            }
        });
    }

    @Override
    public void getRecommendCourse(int gradeId, String orderBy, int page) {
        // The page size is fixed at 4 for recommendations, and the requested page is echoed back
        // to the view with the result.
        makeRequest(mainPageApi.getRecommend(gradeId, orderBy, page, 4), new BaseObserver<RecommendBean>(fragment) {
            @Override
            protected void onSuccess(RecommendBean bean) {
                getView().onRecommendCourse(bean, page);
            }
        });
    }

    @Override
    public void getFreeCourse(int gradeId, String orderBy, int page, int pageSize) {
        makeRequest(mainPageApi.getFreeCourse(gradeId, orderBy, page, pageSize), new BaseObserver<FreeVideoListBean>(fragment) {
            @Override
            protected void onSuccess(FreeVideoListBean freeVideoListBean) {
                getView().onFreeCourse(freeVideoListBean);
            }
        });
    }

    @Override
    public void addCourseClickCount(int id) {
        // The response is discarded, and no view callback follows.
        makeRequest(mainPageApi.addCourseClickCount(id), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {

            }
        });
    }


}
