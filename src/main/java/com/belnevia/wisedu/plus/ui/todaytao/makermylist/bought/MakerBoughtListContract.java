/*
 * Contract for bought orders: the presenter requests one page by offset and count, and the view
 * receives that page as a list of MakerOrder.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerOrder;

import java.util.List;

interface MakerBoughtListContract {

    interface View extends IBaseView {
        void showMakerBuyerList(List<MakerOrder> mList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getMakerBuyerList(int offset, int count);
    }
}
