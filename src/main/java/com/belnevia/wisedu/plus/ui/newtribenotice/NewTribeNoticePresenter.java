/*
 * Sends a new tribe notice to the server and reports the outcome to the view. publishTribeNotice
 * packs the tribe id, title and content into a parameter map and sends it through mRongImApi with
 * makeRequest. A successful response passes the returned notice id to publishSuccess, while an
 * error runs the base observer's handling and then calls publishError so the view can allow
 * another attempt.
 */
package com.belnevia.wisedu.plus.ui.newtribenotice;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

class NewTribeNoticePresenter extends BasePresenter<NewTribeNoticeContract.View>
        implements NewTribeNoticeContract.Presenter {

    NewTribeNoticePresenter(@NonNull NewTribeNoticeContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void publishTribeNotice(String tribeId, String title, String content) {
        // The keys tribeId, title and content are the form fields sent with the create request.
        Map<String, String> params = new HashMap<>();
        params.put("tribeId", tribeId);
        params.put("title", title);
        params.put("content", content);
        makeRequest(mRongImApi.createTribeNotice(params),
                new BaseObserver<String>() {
            @Override
            public void onNextDo(String noticeId) {
                if (mBaseView != null) {
                    mBaseView.publishSuccess(noticeId);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base observer's error handling runs before the view is told, and the view is
                // told only if one is still attached.
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.publishError();
                }
            }
        });
    }
}
