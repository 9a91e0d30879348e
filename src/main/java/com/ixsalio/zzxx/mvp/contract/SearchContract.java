/*
 * Declares the search presenter's requests and the view callbacks that receive their results.
 * These cover search history by type, paged keyword search, teacher course search with grade and
 * subject filters, a further keyword search with the same filters, and a course click count report
 * that has no matching callback.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.TeacherCourse;
import zzxx.db.bean.HistoryBean;
import zzxx.db.bean.LenovoSearchBean;
import zzxx.db.bean.SearchTabContentBean;

public interface SearchContract {
    interface Presenter {
        void getSearchHistory(String type);

        void queryAllSearchData(String keyword, String type, int pindex);

        void queryTeacherSearchData(String keyword, String grade, String subject, String id, Integer type, int pindex, int psize);

        void lenovoSearch(String keywords, String grade, String subject, String id, Integer type, int pindex, int psize);

        void addCourseClickCount(int courseId);

    }

    interface View extends IBaseView {
        void onSearchHistory(List<HistoryBean> beans);

        void onAllSearchData(SearchTabContentBean searchTabContentBean);

        void onTeacherSearchCourse(TeacherCourse teacherCourse);

        void onlenvoSearch(LenovoSearchBean searchBean);
    }

}
