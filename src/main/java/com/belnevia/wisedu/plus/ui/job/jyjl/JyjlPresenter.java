/*
 * Runs the two network calls behind the education-history screen through makeRequest. getEduExp
 * requests resume section "2" and passes its education entries to initEduExp. update posts the
 * JSON body built by the fragment and reports success through updateSuccess. Each callback checks
 * mBaseView first, so no view method is called while it is null.
 */
package com.belnevia.wisedu.plus.ui.job.jyjl;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ResumeAll;

class JyjlPresenter extends BasePresenter<JyjlContract.View> implements JyjlContract.Presenter {

    JyjlPresenter(@NonNull JyjlContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject params) {
        makeRequest(mBaseJobApi.updateResume(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object dto) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }

    @Override
    public void getEduExp() {
        makeRequest(mBaseJobApi.getResume("2"), new BaseObserver<ResumeAll>() {
            @Override
            public void onNextDo(ResumeAll resumeAll) {
                if (mBaseView != null) {
                    mBaseView.initEduExp(resumeAll.getEduExps());
                }
            }
        });
    }
}
