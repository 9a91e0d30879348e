/*
 * Sends the form's JSON to the resume update call and, on a successful response, calls
 * updateSuccess on the view. The response body is ignored, and if mBaseView is null by then, the
 * result is dropped.
 */
package com.belnevia.wisedu.plus.ui.job.scjn;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

class ScjnPresenter extends BasePresenter<ScjnContract.View> implements ScjnContract.Presenter {

    ScjnPresenter(@NonNull ScjnContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject params) {
        makeRequest(mBaseJobApi.updateResume(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }
}
