/*
 * Fetches pages of saved jobs and deletes single favorites through the job API, handing results to
 * the view. getJobs feeds showJobs and deleteJobFavorite feeds deleteJobFavoriteSuccess. Each
 * callback is skipped when mBaseView is null.
 */
package com.belnevia.wisedu.plus.ui.job.record.collect;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

class CollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter{
    CollectPresenter(@NonNull CollectContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getJobs(int pageNum) {
        // The page size of 20 must match the fragment's 20, which it uses for the next page
        // number, the rows to skip and when to enable load-more.
        makeRequest(mBaseJobApi.getJobFavorite(pageNum, 20), new BaseObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> jobList) {
                if (mBaseView != null) {
                    mBaseView.showJobs(jobList);
                }
            }
        });
    }

    @Override
    public void deleteJobFavorite(final Job job) {
        // job is captured so the view receives the same object it asked to delete and can remove
        // it by equals.
        makeRequest(mBaseJobApi.deleteFavorite(job.getId()), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.deleteJobFavoriteSuccess(job);
                }
            }
        });
    }
}
