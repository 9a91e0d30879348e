/*
 * Forwards the view's calls to the job API through makeRequest and hands each successful response
 * back to the view. A save reports only success, and a load passes the record's intern list on to
 * initIntern.
 */
package com.belnevia.wisedu.plus.ui.job.sxjl;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ResumeAll;

/**
 * desc: 实习经历Presenter层
 */
class SxjlPresenter extends BasePresenter<SxjlContract.View> implements SxjlContract.Presenter {
    SxjlPresenter(@NonNull SxjlContract.View view) {
        // Stores the view in the base class field that the response callbacks read.
        mBaseView = view;
    }

    @Override
    public void update(JsonObject jsonObject) {
        makeRequest(mBaseJobApi.updateResume(jsonObject), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object response) {
                // The view may be gone by the time the response arrives, so a null view is
                // skipped.
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }

    @Override
    public void getIntern() {
        // Requests the same section "3" that the fragment's save body names.
        makeRequest(mBaseJobApi.getResume("3"), new BaseObserver<ResumeAll>() {
            @Override
            public void onNextDo(ResumeAll resumeAll) {
                if (mBaseView != null) {
                    mBaseView.initIntern(resumeAll.getInterns());
                }
            }
        });
    }
}
