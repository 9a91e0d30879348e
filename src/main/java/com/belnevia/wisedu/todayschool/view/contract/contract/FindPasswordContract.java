/*
 * Contract for resetting a password by mobile number, new password, verify code and a type; the
 * view adds nothing to IBaseView.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

public interface FindPasswordContract {
    interface View extends IBaseView {

    }


    interface Presenter extends IBasePresenter<View> {
        void changePassword(String mobile, String newPassword, String verifyCode, int type);
    }
}
