/*
 * Loads a notice detail for the fragment: getDetail sends the request for the given id and passes
 * the result to the view.
 */
package com.belnevia.wisedu.plus.ui.TribeNoticeDetail;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.TribeNotice;

class TribeNoticeDetailPresenter extends BasePresenter<TribeNoticeDetailContract.View> implements TribeNoticeDetailContract.Presenter {

    TribeNoticeDetailPresenter(@NonNull TribeNoticeDetailContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getDetail(String noticeId) {
        makeRequest(mRongImApi.getTribeNoticeDetail(noticeId), new BaseObserver<TribeNotice>() {
            @Override
            public void onNextDo(TribeNotice results) {
                // A null view means the result is dropped instead of delivered.
                if (mBaseView != null) {
                    mBaseView.showDetail(results);
                }
            }
        });
    }
}
