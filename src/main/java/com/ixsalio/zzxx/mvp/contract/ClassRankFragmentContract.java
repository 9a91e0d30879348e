/*
 * Declares class and grade rank requests, each taking a type string, and their view callbacks,
 * which receive the rank data together with a timeStamp string.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.ClassRankBean;
import zzxx.bean.GradeRankBean;

public interface ClassRankFragmentContract {
    interface Presenter {
        void getClassRank(String type);

        void getGradeRank(String type);
    }

    interface View extends IBaseView {
        void onClassRank(ClassRankBean classRankBean, String timeStamp);

        void onGradeRank(List<GradeRankBean> gradeRankBeans, String timeStamp);
    }
}
