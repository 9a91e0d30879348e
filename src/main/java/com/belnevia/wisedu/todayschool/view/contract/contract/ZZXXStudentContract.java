/*
 * Contract for a student course browsing screen. The presenter loads user info, grade and subject
 * classifications, top tabs for a teaching year, course series and level, and a level list
 * selected by the isXian flag. The view gets each result through its own callback, and
 * onClassifyData carries its data as a raw string tagged with an int type.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.bean.UserInfoBean1;

public interface ZZXXStudentContract {
    interface View extends IBaseView {
        void onUserInfo(UserInfoBean1 bean);

        void onClassifyData(int type, String data);

        void onTopTabData(List<CourseItemPage> list);

        void onLevelListByNoLevelID(List<LevelListBean> listBean);
    }

    interface Presenter extends IBasePresenter<View> {
        void onDestory();

        void getUserInfo();

        /**
         * 获取年级和学科
         */
        void getClassifyData();


        /**
         * 获取标签
         */
        void getTopTabs(int teachingYearID, int courseSeriesID, String levelID);

        /**
         * 获取列表
         */
        void getLeveListNoLevelID(boolean isXian);
    }
}
