/*
 * Declares an empty view and presenter pair with no methods beyond the base interfaces.
 */
package com.belnevia.wisedu.plus.ui.unknown;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface UnknownContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }

}
