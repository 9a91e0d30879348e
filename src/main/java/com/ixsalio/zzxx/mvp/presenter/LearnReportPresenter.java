/*
 * Fetches class and grade rankings for one exam from the mine-page API. Each result is passed to
 * the attached view together with the exam id it was requested for.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.LearnReportContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import java.util.List;

import zzxx.bean.ClassRankBean;
import zzxx.bean.GradeRankBean;

public class LearnReportPresenter extends BasePresenter<LearnReportContract.View> implements LearnReportContract.Presenter {

    private MinePageApi minePageApi;

    public LearnReportPresenter() {
        minePageApi = create(MinePageApi.class);
    }

    @Override
    public void getClassRank(String examId) {
        makeRequest(minePageApi.getClassRank(examId), new BaseObserver<ClassRankBean>() {
            @Override
            protected void onSuccess(ClassRankBean classRankBean) {
                // examId is captured from the enclosing call and sent back with the result, so the
                // view can match each reply to the exam it asked about.
                getView().onClassRank(classRankBean, examId);
            }
        });
    }

    @Override
    public void getGradeRank(String examId) {
        // Grade rank comes back as a list of beans, unlike class rank, which is a single bean; it
        // is handed to the view unchanged along with the same exam id.
        makeRequest(minePageApi.getGradeRank(examId), new BaseObserver<List<GradeRankBean>>() {
            @Override
            protected void onSuccess(List<GradeRankBean> gradeRankBeanList) {
                getView().onGradeRank(gradeRankBeanList, examId);
            }
        });
    }
}
