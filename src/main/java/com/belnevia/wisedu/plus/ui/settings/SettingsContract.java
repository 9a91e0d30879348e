/*
 * Settings contract whose view and presenter add nothing to their base interfaces.
 */
package com.belnevia.wisedu.plus.ui.settings;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface SettingsContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}
