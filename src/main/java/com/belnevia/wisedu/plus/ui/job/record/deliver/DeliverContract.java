/*
 * Defines the MVP pair for the delivered-jobs list. The presenter fetches one page of jobs by page
 * number and hands the list to the view through showJobs.
 */
package com.belnevia.wisedu.plus.ui.job.record.deliver;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

/**
 * MVP规范
 */
interface DeliverContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * 获取投递的工作列表
         */
        void getJobs(int pageNum);

    }

    interface View extends IBaseView {

        /**
         * 显示投递的工作
         *
         * @param jobList List<Job>
         */
        void showJobs(List<Job> jobList);
    }
}
