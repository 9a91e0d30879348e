/*
 * Contract for the user's own maker products: the presenter deletes by product id and pages by
 * offset alone; the view receives the page and a delete result carrying the product id, a success
 * flag and an error code.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.my;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import java.util.List;

interface MakerMyListContract {

    interface View extends IBaseView {
        void showDelMakerResult(String productId, boolean isScuess, String errorCode);
        void showMakerMyList(List<MakerMyListBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void delMaker(String productId);
        void getMakerMyList(int offset);
    }
}
