/*
 * Sends both order-screen requests through makeRequest on mBaseMakerApi and passes each result to
 * the view. Each observer skips the view call when mBaseView is null. On failure, each one runs
 * the base error handling and then alertApiErrorMsg.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorder;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerDetail;

import java.util.HashMap;

class MakerOrderPresenter extends BasePresenter<MakerOrderContract.View> implements MakerOrderContract.Presenter {

    MakerOrderPresenter(@NonNull MakerOrderContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void buyerCreateOrder(String productId, int productNum) {
        // The body has exactly two keys, productId and productNum, and the quantity is stored as
        // an Integer.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("productId", productId);
        params.put("productNum", productNum);
        makeRequest(mBaseMakerApi.buyerCreateOrder(params), new BaseObserver<String>() {
            @Override
            public void onNextDo(String orderId) {
                if (mBaseView != null) {
                    // The new order's id goes to the fragment, which opens the order detail page.
                    mBaseView.createOrderSuccess(orderId);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void getMakerDetail(String productId) {
        makeRequest(mBaseMakerApi.getMakerDetail(productId), new BaseObserver<MakerDetail>() {
            @Override
            public void onNextDo(MakerDetail makerDetail) {
                if (mBaseView != null) {
                    // The fragment runs the same showData on the fetched detail as on a parcelled
                    // one.
                    mBaseView.showMakerDetail(makerDetail);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }
}
