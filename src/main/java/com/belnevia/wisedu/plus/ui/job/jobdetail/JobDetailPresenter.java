/*
 * Turns the JobDetailContract presenter calls into job API requests and reports their results to
 * the view. Each method passes an mBaseJobApi call to makeRequest, together with a BaseObserver
 * whose onNextDo forwards success to the matching view callback. The two delivery methods also
 * override onError to hand the failure message to the view, so the fragment decides from that text
 * what the failure means.
 */
package com.belnevia.wisedu.plus.ui.job.jobdetail;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.JobDetail;

class JobDetailPresenter extends BasePresenter<JobDetailContract.View>
                        implements JobDetailContract.Presenter{

    JobDetailPresenter(@NonNull JobDetailContract.View view){
        // The view is stored in the base class's mBaseView; every callback below checks it for
        // null before use.
        this.mBaseView = view;
    }

    @Override
    public void getJobDetail(String id) {
        makeRequest(mBaseJobApi.getJobDetail(id), new BaseObserver<JobDetail>() {
            @Override
            public void onNextDo(JobDetail jobDetail) {
                if (mBaseView != null) {
                    mBaseView.showJobDetail(jobDetail);
                }
            }
        });
    }

    @Override
    public void favoriteJob(String id) {
        makeRequest(mBaseJobApi.addFavorite(id), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.favoriteJobSuccess();
                }
            }
        });
    }

    @Override
    public void deleteJob(String id) {
        makeRequest(mBaseJobApi.deleteFavorite(id), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.deleteJobSuccess();
                }
            }
        });
    }

    @Override
    public void checkIsCanDeliver(String jobId) {
        makeRequest(mBaseJobApi.checkIsCanDeliver(jobId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // Success carries no data, so it is mapped to the job_success token that the
                    // fragment's isCanDeliver recognises.
                    mBaseView.isCanDeliver("job_success");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError keeps the base observer's error handling. The message is then
                // forwarded for the fragment to compare against strings such as
                // 3004,already_deliver.
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.isCanDeliver(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void deliverJob(String jobId) {
        makeRequest(mBaseJobApi.deliverJob(jobId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // An empty string signals success to showDeliverJobState; a failure passes the
                    // throwable's message instead.
                    mBaseView.showDeliverJobState("");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.showDeliverJobState(throwable.getMessage());
                }
            }
        });
    }
}
