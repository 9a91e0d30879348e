/*
 * Sends the campus-event update to the job API and, on a successful response, tells the view
 * through updateSuccess.
 */
package com.belnevia.wisedu.plus.ui.job.xnhd;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

/**
 * <pre>
 *     desc   : 校内活动
 * </pre>
 */
class XnhdPresenter extends BasePresenter<XnhdContract.View> implements XnhdContract.Presenter {

    XnhdPresenter(@NonNull XnhdContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject jsonObject) {
        makeRequest(mBaseJobApi.updateResume(jsonObject), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object s) {
                // The view is notified only while mBaseView is still set, and the response body is
                // not read.
                if(mBaseView!=null)
                    mBaseView.updateSuccess();
            }
        });
    }
}
