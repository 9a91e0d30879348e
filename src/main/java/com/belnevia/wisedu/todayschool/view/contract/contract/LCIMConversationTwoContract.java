/*
 * Empty contract: its View and Presenter add no methods to IBaseView and IBasePresenter.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

public interface LCIMConversationTwoContract {
    interface View extends IBaseView {

    }


    interface Presenter extends IBasePresenter<View> {

    }
}
