/*
 * Pairs a presenter that loads class data for a class id with a view that shows that data and
 * closes a progress indicator.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.AssociateClassBean;

public interface BanZhuRenContract {
    interface Presenter{
        void getTeacherClassRoom(String classId);
    }

    interface  View extends IBaseView{
        void showTeacherClas(AssociateClassBean bean);
        void closeWaveProgress();
    }
}
