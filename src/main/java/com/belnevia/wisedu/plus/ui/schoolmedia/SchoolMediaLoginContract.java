/*
 * Pairs a view that adds no methods of its own with a presenter whose one action takes an account
 * and a password to log in.
 */
package com.belnevia.wisedu.plus.ui.schoolmedia;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface SchoolMediaLoginContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

        void login(String account, String password);

    }

}
