/*
 * Fetches maker pages from mBaseMakerApi through makeRequest and passes each successful list to
 * the attached view.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerlist;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Maker;

import java.util.List;

class MakerListPresenter extends BasePresenter<MakerListContract.View> implements MakerListContract.Presenter {

    MakerListPresenter(@NonNull MakerListContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getHomeMakerList(int offset) {
        // Page size is fixed at 10; the fragment compares reply sizes with this value to decide
        // whether load-more stays on.
        makeRequest(mBaseMakerApi.getHomeMakerList(offset, 10), new BaseObserver<List<Maker>>() {
            @Override
            public void onNextDo(List<Maker> makerList) {
                // The view may have been cleared before the reply arrives, so it is checked first.
                if (mBaseView != null) {
                    mBaseView.showHomeMakerList(makerList);
                }
            }
        });
    }

}
