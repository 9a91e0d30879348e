/*
 * Requests one page of delivered jobs at a fixed page size of 20 and passes the list to the view.
 * The fragment's page arithmetic and load-more check rely on the same size of 20.
 */
package com.belnevia.wisedu.plus.ui.job.record.deliver;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

class DeliverPresenter extends BasePresenter<DeliverContract.View> implements DeliverContract.Presenter {

    DeliverPresenter(@NonNull DeliverContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getJobs(int pageNum) {
        makeRequest(mBaseJobApi.getJobDeliver(pageNum, 20), new BaseObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> jobList) {
                // When the view is null, the result is dropped without error.
                if (mBaseView != null) {
                    mBaseView.showJobs(jobList);
                }
            }
        });
    }
}
