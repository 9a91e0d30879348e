/*
 * Empty presenter and view contract pair with no methods beyond those the base interfaces declare.
 */
package com.belnevia.wisedu.plus.ui.template;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface TemplateContract {


    interface Presenter extends IBasePresenter<View> {

    }

    interface View extends IBaseView {

    }
}
