/*
 * Runs the two network calls for the basic resume section through makeRequest: getBasics fetches
 * the resume and passes its basic part to showBasics, and update sends the form body and then
 * calls updateSuccess. Each callback checks mBaseView first, so no view method is called once that
 * field is null.
 */
package com.belnevia.wisedu.plus.ui.job.jbxx;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ResumeAll;

/**
 * 基本信息
 */
class JbxxPresenter extends BasePresenter<JbxxContract.View> implements JbxxContract.Presenter {

    JbxxPresenter(@NonNull JbxxContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject params) {
        makeRequest(mBaseJobApi.updateResume(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null)
                    mBaseView.updateSuccess();
            }
        });
    }

    @Override
    public void getBasics() {
        makeRequest(mBaseJobApi.getResume("1"), new BaseObserver<ResumeAll>() {
            @Override
            public void onNextDo(ResumeAll resumeAll) {
                if (mBaseView != null)
                    mBaseView.showBasics(resumeAll.getBasic());
            }
        });
    }
}
