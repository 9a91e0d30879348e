/*
 * Each method sends one maker API request through makeRequest and, on success, forwards the result
 * to the view if the view is still set. The list and pending-count calls pass the response data
 * on. Accept and reject ignore the response body and hand back the order id they were called with,
 * which the view uses to find the order to update.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerOrder;

import java.util.List;

public class MakerSoldListPresenter extends BasePresenter<MakerSoldListContract.View> implements MakerSoldListContract.Presenter {
    public MakerSoldListPresenter(MakerSoldListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getMakerSellerList(int offset, int count) {
        makeRequest(mBaseMakerApi.getMakerSellerList(offset, count), new BaseObserver<List<MakerOrder>>() {
            @Override
            public void onNextDo(List<MakerOrder> makerOrders) {
                if (mBaseView != null) {
                    mBaseView.showMakerSellerList(makerOrders);
                }
            }
        });
    }

    @Override
    public void rejectSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.rejectSellerOrder(orderId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showRejectSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void acceptSellerOrder(final String orderId) {
        makeRequest(mBaseMakerApi.acceptSellerOrder(orderId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showAcceptSellerOrder(orderId);
                }
            }
        });
    }

    @Override
    public void getMakerPendNum() {
        makeRequest(mBaseMakerApi.getMakerPendNum(), new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer integer) {
                if (mBaseView != null) {
                    mBaseView.showMakerpendNum(integer);
                }
            }
        });
    }
}
