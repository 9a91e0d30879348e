/*
 * Contract for a teacher course screen. The presenter loads user info, a subject list, and a
 * teacher's courses filtered by level, grade, subject, code, course type and lesson type for a
 * page index. getTeacherCourse and getMoreTeacherCourse take the same arguments. The view has a
 * separate callback for each of them, and both callbacks carry an extra boolean.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.GradeAndSubject;
import zzxx.bean.TeacherCourse;
import zzxx.bean.UserInfoBean1;

public interface ZZXXTeacherContract {

    /**
     * Presenter does not extend IBasePresenter, and View uses the com.ixsalio.http.mvp IBaseView.
     */
    interface Presenter{
        void getUserInfo();

        void getTeacherCourse(String userId, String levelID, String gradeId, String subjectId, String code, Integer CourseTypeID, Integer LessonTypeID, Integer pageIndex, boolean isXian);

        void getMoreTeacherCourse(String userId, String levelID, String gradeId, String subjectId, String code, Integer CourseTypeID, Integer LessonTypeID, Integer pageIndex, boolean isXian);

        void getTeacherSubject();
    }

    interface View extends IBaseView{
        void onUserInfo(UserInfoBean1 bean);

        void onTeacherCourse(TeacherCourse bean, boolean b);

        void onMoreTeacherCourse(TeacherCourse bean, boolean b);

        void onTeacherSubject(List<GradeAndSubject> list);
    }
}
