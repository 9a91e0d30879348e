/*
 * Declares the empty presenter and view pair that connects the guide detail fragment to its
 * presenter.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.guidedetail;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface GuideDetailContract {

    interface Presenter extends IBasePresenter<View> {

    }

    interface View extends IBaseView {

    }
}
