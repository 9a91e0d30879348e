/*
 * Declares empty view and presenter contracts pairing CategoryFragment with CategoryPresenter
 * under the MVP base types.
 */
package com.belnevia.wisedu.plus.ui.job.category;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

/**
 * 选择职位
 */

interface CategoryContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

    }
}
