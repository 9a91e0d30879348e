/*
 * Pairs the favorites list screen with its presenter: the presenter fetches pages and deletes
 * favorites, then reports back through the view's two callbacks.
 */
package com.belnevia.wisedu.plus.ui.job.record.collect;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

interface CollectContract {
    interface View extends IBaseView{
        void showJobs(List<Job> jobList);
        void deleteJobFavoriteSuccess(Job job);
    }

    interface Presenter extends IBasePresenter<View>{
        /**
         * pageNum starts at 1, and the fragment asks for 1 on first load and on refresh.
         */
        void getJobs(int pageNum);
        void deleteJobFavorite(Job job);
    }
}
