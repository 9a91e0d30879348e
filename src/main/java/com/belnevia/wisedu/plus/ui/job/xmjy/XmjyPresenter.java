/*
 * Sends the form's JSON through the job API's updateResume call and, when it succeeds, tells the
 * view so it can close.
 */
package com.belnevia.wisedu.plus.ui.job.xmjy;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

class XmjyPresenter extends BasePresenter<XmjyContract.View> implements XmjyContract.Presenter {

    XmjyPresenter(@NonNull XmjyContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject jsonObject) {
        makeRequest(mBaseJobApi.updateResume(jsonObject), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object types) {
               // A null view reference is checked first, so the result is simply dropped when
               // there is no view.
               if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }

}
