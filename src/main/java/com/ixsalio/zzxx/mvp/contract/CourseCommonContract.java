/*
 * Declares the subject course page's requests and callbacks. CourseCommonPresenter answers
 * getSubjectHome, getChapterVideoList and getSectionIdVideoList through onSubjectHome,
 * onChapterVideoList and onSectionIdVideoList respectively; the View also declares video list,
 * load-more and play-auth callbacks.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.CourseListItemBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.SelectVideoBean;
import zzxx.db.bean.SubjectChapterBean;
import zzxx.db.bean.SubjectHomeBean;
import zzxx.db.bean.SubjectSectionBean;

public interface CourseCommonContract {
    interface Presenter {
        void getSubjectHome(int levelId, int subId, String gradeId);

        void getChapterVideoList(int chapterId);

        void getSectionIdVideoList(int sectionId);
    }

    interface View extends IBaseView {
        void onSubjectHome(SubjectHomeBean bean);

        void onAllCourseList(List<CourseListItemBean> bean);

        void onChapterVideoList(List<SubjectChapterBean> bean);

        void onSectionIdVideoList(List<SubjectSectionBean> bean);

        void onSelectVideoList(SelectVideoBean bean);

        void onLoadMoreVideoList(SelectVideoBean bean);

        void onLoadMoreComplete();

        /**
         * Besides the auth payload it carries a separate SecurityToken string and an id.
         */
        void onPlayAuth(PlayAuthBean bean, String SecurityToken, int id);
    }
}
