/*
 * Requests tribe notices and tribe info through makeRequest and passes each successful result to
 * the fragment's view. Notices are asked for 20 at a time from the caller's offset, and the
 * fragment uses that same 20 to tell when it has reached the last page.
 */
package com.belnevia.wisedu.plus.ui.tribenotice;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.plus.model.TribeNotice;

import java.util.List;

class TribeNoticePresenter extends BasePresenter<TribeNoticeContract.View> implements TribeNoticeContract.Presenter {

    TribeNoticePresenter(@NonNull TribeNoticeContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getTribeNotice(String tribeId, int offset) {
        // The page size 20 must match the threshold the fragment uses to enable load-more and add
        // the no-more-data footer.
        makeRequest(mRongImApi.getTribeNoticeList(tribeId, 20, offset), new BaseObserver<List<TribeNotice>>() {
            @Override
            public void onNextDo(List<TribeNotice> tribeNotices) {
                mBaseView.showTribeNotice(tribeNotices);
            }
        });
    }

    @Override
    public void getIsManager(String tribeId) {
        makeRequest(mRongImApi.getTribeInfo(String.valueOf(tribeId)), new BaseObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo tribeInfo) {
                // A null result makes no view call, so the title action keeps its default hidden
                // state; a missing or empty manager list hides it explicitly.
                if(tribeInfo != null) {
                    List<String> managerIds = tribeInfo.managerIds;
                    if(managerIds == null || managerIds.isEmpty()) {
                        mBaseView.showIsManager(false);
                    } else {
                        // The current user counts as a manager only when their id appears in
                        // managerIds.
                        mBaseView.showIsManager(managerIds.contains(SystemManager.getInstance().getUserId()));
                    }
                }
            }
        });
    }
}
