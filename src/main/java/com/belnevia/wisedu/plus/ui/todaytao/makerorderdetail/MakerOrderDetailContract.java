/*
 * Declares the contract for the maker order detail screen. There a buyer or seller loads an order
 * and then accepts, rejects, cancels, finishes, deletes or rates it.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerOrder;

import java.util.Map;

interface MakerOrderDetailContract {
    // Views
    interface View extends IBaseView {
        // 显示订单详情
        void showMakerOrderDetail(MakerOrder makerOrder, String sysDate);
        void showRejectSellerOrder(String orderId);
        void showAcceptSellerOrder(String orderId);
        void showEvaluateResult();
        void showCancelBuyerOrder(String orderId);
        void showCancelsellerOrder(String orderId);
        void showFinishSellerOrder(String orderId);
        void showDelSellerOrder(String orderId);
    }

    // Presenter
    interface Presenter extends IBasePresenter<MakerOrderDetailContract.View> {
        /**
         * Every action except evaluateOrder takes an order id, and each has a matching show method
         * on the view; all show methods but showEvaluateResult and showMakerOrderDetail receive an
         * order id back.
         */
        void getMakerOrderDetail(String orderId);
        void rejectSellerOrder(String orderId);
        void acceptSellerOrder(String orderId);
        void evaluateOrder(Map<String,Object> params);
        void cancelBuyerOrder(String orderId);
        void cancelSellerOrder(String orderId);
        void finishSellerOrder(String orderId);
        void delSellerOrder(String orderId);
    }
}
