/*
 * Connects ExpandSickerContract.View to the expand API. Each method builds a call on
 * mBaseExpandApi, runs it through makeRequest with a BaseObserver, and passes a successful result
 * to the view when one is set. getFissionListNote always asks for 10 items, which the fragment's
 * rule that fewer than 10 means the last page relies on.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Imprint;

import java.util.List;
import java.util.Map;

public class ExpandStickerPresenter extends BasePresenter<ExpandSickerContract.View> implements ExpandSickerContract.Presenter {

    public ExpandStickerPresenter(ExpandSickerContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getFissionListNote(long timeValue) {


        makeRequest(mBaseExpandApi.getFissionListNote(10, timeValue), new BaseObserver<List<Imprint>>() {
            @Override
            public void onNextDo(List<Imprint> lists) {
                // The null check skips delivery when no view is set at response time.
                if (mBaseView != null) {
                    mBaseView.showFissionList(lists);
                }
            }
        });
    }

    @Override
    public void delExpandTie(int position, Map<String, String> httpParams) {

        makeRequest(mBaseExpandApi.delExpandTie(httpParams), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object body) {
                if (mBaseView != null) {
                    mBaseView.showDelTie(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
