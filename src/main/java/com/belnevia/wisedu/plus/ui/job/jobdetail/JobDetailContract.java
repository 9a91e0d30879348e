/*
 * Pairs the job detail screen's view callbacks with the presenter requests that trigger them:
 * loading a job, adding or removing a favorite, checking whether a resume can be delivered, and
 * delivering it.
 */
package com.belnevia.wisedu.plus.ui.job.jobdetail;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.JobDetail;

interface JobDetailContract {

    interface View extends IBaseView {
        void showJobDetail(JobDetail jobDetail);

        void favoriteJobSuccess();

        void deleteJobSuccess();

        void isCanDeliver(String state);

        void showDeliverJobState(String state);
    }

    interface Presenter extends IBasePresenter<View> {
        void getJobDetail(String jobId);

        void favoriteJob(String jobId);

        void deleteJob(String jobId);

        void checkIsCanDeliver(String jobId);

        void deliverJob(String jobId);
    }
}
