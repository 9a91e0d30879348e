/*
 * Sends the resume update built by the fragment and reports success to the view. update passes the
 * JSON to updateResume through makeRequest, and onNextDo calls updateSuccess only while mBaseView
 * is still set.
 */
package com.belnevia.wisedu.plus.ui.job.xnjl;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

class XnjlPresenter extends BasePresenter<XnjlContract.View> implements XnjlContract.Presenter {

    XnjlPresenter(@NonNull XnjlContract.View view) {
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
