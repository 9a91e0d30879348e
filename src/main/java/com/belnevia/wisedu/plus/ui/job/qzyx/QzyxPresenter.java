/*
 * Asks the job API for the saved job intent and sends updated ones back, passing each result to
 * the view. Both calls go through makeRequest with a BaseObserver, and results reach the view only
 * through onNextDo while mBaseView is not null.
 */
package com.belnevia.wisedu.plus.ui.job.qzyx;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.JobIntent;

class QzyxPresenter extends BasePresenter<QzyxContract.View> implements QzyxContract.Presenter{

    QzyxPresenter(@NonNull QzyxContract.View view){
        this.mBaseView = view;
    }

    @Override
    public void getJobIntent() {
        makeRequest(mBaseJobApi.getJobIntent(), new BaseObserver<JobIntent>() {
            @Override
            public void onNextDo(JobIntent jobIntent) {
                // A null view drops the result instead of throwing.
                if (mBaseView != null) {
                    mBaseView.showJobIntent(jobIntent);
                }
            }
        });
    }

    @Override
    public void updateJobIntent(JsonObject object) {
        // updateJobIntentSuccess carries no data, so the response body is ignored.
        makeRequest(mBaseJobApi.updateJobIntent(object),new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.updateJobIntentSuccess();
                }
            }
        });
    }
}
