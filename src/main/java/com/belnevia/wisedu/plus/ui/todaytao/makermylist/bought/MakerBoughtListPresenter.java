/*
 * Presenter for the bought orders list: the constructor stores the view, and getMakerBuyerList
 * sends the paged request through the inherited makeRequest and mBaseMakerApi, forwarding each
 * received order list to showMakerBuyerList while a view is set.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerOrder;

import java.util.List;

public class MakerBoughtListPresenter extends BasePresenter<MakerBoughtListContract.View> implements MakerBoughtListContract.Presenter {
    public MakerBoughtListPresenter(MakerBoughtListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getMakerBuyerList(int offset, int count) {
        // Offset and count are passed through unchanged.
        makeRequest(mBaseMakerApi.getMakerBuyerList(offset, count), new BaseObserver<List<MakerOrder>>() {
            @Override
            public void onNextDo(List<MakerOrder> makerOrders) {
                if (mBaseView != null) {
                    mBaseView.showMakerBuyerList(makerOrders);
                }
            }
        });
    }
}
