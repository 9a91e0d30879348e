/*
 * Sends maker-order requests through makeRequest on mBaseMakerApi and reports each successful
 * result back to the view. Every action method passes the order's wid, and on success calls the
 * matching view method with that same wid so the view knows which order changed. Only
 * getMakerOrderDetail overrides onError; the other requests override just onNextDo, so their
 * failures get only BaseObserver's own handling. Each callback does nothing when mBaseView is
 * null.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerOrder;

import java.util.Map;

class MakerOrderDetailPresenter extends BasePresenter<MakerOrderDetailContract.View>
        implements MakerOrderDetailContract.Presenter {


    /**
     * Stores the view in the inherited mBaseView field, which every callback below reads before
     * calling back.
     */
    MakerOrderDetailPresenter(@NonNull MakerOrderDetailContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getMakerOrderDetail(String wid) {
        makeRequest(mBaseMakerApi.getMakerOrderDetail(wid), new BaseObserver<MakerOrder>() {
            @Override
            public void onNextDo(MakerOrder makerOrder) {
                // A successful load passes an empty message with the order; the view can tell
                // success from failure by the null order on the error path.
                if (mBaseView != null)
                    mBaseView.showMakerOrderDetail(makerOrder, "");
            }

            @Override
            public void onError(Throwable t) {
                // BaseObserver's own error handling runs first, then the view gets a null order
                // and the throwable's message, which itself may be null.
                super.onError(t);
                if (mBaseView != null)
                    mBaseView.showMakerOrderDetail(null, t.getMessage());
            }
        });
    }

    @Override
    public void rejectSellerOrder(final String wid) {
        // wid is final so the anonymous observer can capture it and echo it back, because the
        // response body is ignored.
        makeRequest(mBaseMakerApi.rejectSellerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showRejectSellerOrder(wid);
            }
        });
    }

    @Override
    public void acceptSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.acceptSellerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showAcceptSellerOrder(wid);
            }
        });
    }

    @Override
    public void finishSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.finishSellerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showFinishSellerOrder(wid);
            }
        });
    }

    @Override
    public void delSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.delSellerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showDelSellerOrder(wid);
            }
        });
    }

    @Override
    public void cancelSellerOrder(final String wid) {
        makeRequest(mBaseMakerApi.cancelSellerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showCancelsellerOrder(wid);
            }
        });
    }

    @Override
    public void cancelBuyerOrder(final String wid) {
        makeRequest(mBaseMakerApi.cancelBuyerOrder(wid), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object order) {
                if (mBaseView != null)
                    mBaseView.showCancelBuyerOrder(wid);
            }
        });
    }

    @Override
    public void evaluateOrder(Map<String, Object> requestParam) {
        // The caller's map is sent as the request unchanged; success carries no order id, so the
        // view is only told that evaluation finished.
        makeRequest(mBaseMakerApi.evaluateOrder(requestParam), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null)
                    mBaseView.showEvaluateResult();
            }
        });
    }
}
