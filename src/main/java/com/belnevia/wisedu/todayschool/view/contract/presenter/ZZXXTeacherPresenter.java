/*
 * Serves the teacher course screen. It fetches the grade and subject list, pages of teacher
 * courses and user info through a MainPageApi built by the inherited create, and sends each
 * request through the inherited makeRequest. All results go to getView().
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXTeacherContract;
import com.belnevia.wisedu.todayschool.view.fragment.ZZXXTeacherFragment;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.request.api.MainPageApi;

import java.util.List;

import zzxx.bean.GradeAndSubject;
import zzxx.bean.TeacherCourse;
import zzxx.bean.UserInfoBean1;

public class ZZXXTeacherPresenter extends BasePresenter<ZZXXTeacherContract.View> implements ZZXXTeacherContract.Presenter {

    /**
     * Built once in the constructor and shared by all four requests.
     */
    private  MainPageApi mainPageApi;
    /**
     * Used only as the BaseObserver argument for the two course requests. The grade/subject
     * request and the user info request use observers built without it.
     */
    private ZZXXTeacherFragment zzxxTeacherFragment;
    public ZZXXTeacherPresenter(ZZXXTeacherFragment zzxxTeacherFragment) {
        this.zzxxTeacherFragment = zzxxTeacherFragment;
        this.mainPageApi = create(MainPageApi.class);
    }


    @Override
    public void getTeacherSubject() {
        makeRequest(mainPageApi.getGradeAndSubject(), new BaseObserver<List<GradeAndSubject>>() {
            @Override
            protected void onSuccess(List<GradeAndSubject> gradeAndSubject) {
                getView().onTeacherSubject(gradeAndSubject);
            }
        });

    }

    @Override
    public void getTeacherCourse(String sortByTime, String recommend, String teacherName, String courseName, String state, Integer id, Integer page, Integer subject, final boolean isFilter) {
        makeRequest(mainPageApi.getTeacherCourse(sortByTime, recommend, teacherName, courseName, state, id, page, subject), new BaseObserver<TeacherCourse>(zzxxTeacherFragment) {
            @Override
            protected void onSuccess(TeacherCourse teacherCourse) {
                getView().onTeacherCourse(teacherCourse,isFilter);
            }


        });
    }

    @Override
    public void getMoreTeacherCourse(String sortByTime, String recommend, String teacherName, String courseName, String state, Integer id, Integer page, Integer subject,final boolean isFilter) {
        makeRequest(mainPageApi.getTeacherCourse(sortByTime, recommend, teacherName, courseName, state, id, page, subject), new BaseObserver<TeacherCourse>(zzxxTeacherFragment) {
            @Override
            protected void onSuccess(TeacherCourse teacherCourse) {
                getView().onMoreTeacherCourse(teacherCourse,isFilter);
            }



        });
    }

    @Override
    public void getUserInfo() {
        makeRequest(mainPageApi.getUserInfo(), new BaseObserver<UserInfoBean1>() {
            @Override
            protected void onSuccess(UserInfoBean1 userInfoBean) {
                getView().onUserInfo(userInfoBean);
            }

            // This override only calls super, so errors are handled by BaseObserver's default
            // handling.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
