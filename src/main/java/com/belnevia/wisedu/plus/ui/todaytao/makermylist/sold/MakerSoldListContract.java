/*
 * Contract for sold orders: the presenter pages by offset and count, rejects or accepts an order
 * by id and fetches a pending count; the view receives the page, the id of a rejected or accepted
 * order, and the count as an int.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerOrder;
import java.util.List;

interface MakerSoldListContract {

    interface View extends IBaseView {
        void showMakerSellerList(List<MakerOrder> mList);
        void showRejectSellerOrder(String orderId);
        void showAcceptSellerOrder(String orderId);
        void showMakerpendNum(int integer);
    }

    interface Presenter extends IBasePresenter<View> {
        void getMakerSellerList(int offset, int count);
        void rejectSellerOrder(String orderId);
        void acceptSellerOrder(String orderId);
        void getMakerPendNum();
    }
}
