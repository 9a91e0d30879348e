/*
 * Declares requests for the full and the collected top tabs, which take different filter
 * arguments, and two callbacks that both receive a list of CourseItemPage.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.CourseItemPage;

public interface MyErrorContract {
    interface Presenter {
        void getAllTopTabs(int flag, String courseName);

        void getCollectTopTabs(int userId, String orderType, Integer courseTypeIdByIncident);
    }

    interface View extends IBaseView {
        void onAllTopTabData(List<CourseItemPage> list);

        void onCollectTopTabData(List<CourseItemPage> list);
    }
}
