/*
 * Declares the empty presenter and view pair that connects the full service search result list to
 * its presenter.
 */
package com.belnevia.wisedu.plus.ui.teacher.seeallservices;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface SeeAllServicesContract {

    interface Presenter extends IBasePresenter<View> {

    }

    interface View extends IBaseView {

    }
}
