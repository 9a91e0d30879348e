/*
 * Sends the campus-duty save request and reports success back to the view. update passes the JSON
 * to the job API's updateResume call through makeRequest, and on a result calls updateSuccess only
 * while a view is still attached.
 */
package com.belnevia.wisedu.plus.ui.job.xnzw;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

class XnzwPresenter extends BasePresenter<XnzwContract.View>
        implements XnzwContract.Presenter {

    XnzwPresenter(@NonNull XnzwContract.View view) {
        mBaseView = view;
    }

    @Override
    public void update(JsonObject jsonObject) {

        makeRequest(mBaseJobApi.updateResume(jsonObject), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object object) {

                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }
}
