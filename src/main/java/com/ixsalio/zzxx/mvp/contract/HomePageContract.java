/*
 * Declares the home page's requests for banners, popular, recommended and free courses and course
 * click counts, with a view callback for each of the four lists.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.BrannerBean;
import zzxx.bean.FreeVideoListBean;
import zzxx.bean.PopularMutiItem;
import zzxx.bean.RecommendBean;

public interface HomePageContract {
    interface Presenter {
        void getBannerData(String targetType, String owner);

        void getPopularCourse(int gradeId, String orderBy, int page, int pageSize);

        /**
         * Unlike the popular and free course requests it takes no page size; its callback gets the
         * page number back.
         */
        void getRecommendCourse(int gradeId, String orderBy, int page);

        void getFreeCourse(int gradeId, String orderBy, int page, int pageSize);

        void addCourseClickCount(int id);
    }

    interface View extends IBaseView {
        void onBanner(List<BrannerBean.BannerListBean> list);

        void onPopularCourse(PopularMutiItem mutiItem);

        void onRecommendCourse(RecommendBean bean, int page);

        void onFreeCourse(FreeVideoListBean freeVideoListBean);
    }
}
