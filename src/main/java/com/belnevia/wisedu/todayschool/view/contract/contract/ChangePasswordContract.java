/*
 * Contract for changing a password: the presenter takes the old and new password with a user id,
 * and the view adds nothing to IBaseView.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

public interface ChangePasswordContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {

        void changePassword(String password, String newPassword, String userId);
    }
}
