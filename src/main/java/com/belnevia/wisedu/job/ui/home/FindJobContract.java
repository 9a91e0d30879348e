/*
 * Ties the find-job home page to its presenter. The presenter loads job pages by major, by career
 * objective or for a guest, and checks whether a career objective exists. Paged calls take a page
 * number and a limit, and every result comes back through a view method rather than a return
 * value.
 */
package com.belnevia.wisedu.job.ui.home;

import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import java.util.List;

interface FindJobContract {

    interface View extends IBaseView {
        void getCareerObjective(JobBean jobBean, boolean refresh);
        void getCareerObjectiveJobList(List<JobBean> tempList);
        void showJobList(int type, List<JobBean> tempList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getJobListByMajor(int pageNum, int limit);
        void getJobListNoLogin(int pageNum, int limit);
        void checkCareerObjective(boolean refresh);
        void getJobListByObjective(int pageNum, int limit);
    }
}
