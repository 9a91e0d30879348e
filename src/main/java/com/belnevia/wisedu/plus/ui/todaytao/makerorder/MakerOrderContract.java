/*
 * Declares the contract for ordering a maker product. The presenter loads product details and
 * creates the order, and it reports back through the view's two callbacks.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorder;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerDetail;

interface MakerOrderContract {
    // Views
    interface View extends IBaseView {
        // 创建订单成功
        void createOrderSuccess(String orderId);
        // 显示商品详情
        void showMakerDetail(MakerDetail makerDetail);
    }

    // Presenter
    interface Presenter extends IBasePresenter<MakerOrderContract.View> {
        // 创建订单
        void buyerCreateOrder(String productId,int productNum);
        // 获取商品详情
        void getMakerDetail(String productId);
    }
}
