/*
 * MVP contract for phone binding. The presenter declares calls to send verification codes and to
 * bind or force-bind a phone. The view receives the results through bindSuccess, bindFail and
 * checkValidCodeStatus.
 */
package com.belnevia.wisedu.plus.ui.bind;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.model.CountDown;

interface BindPhoneContract {

    interface View extends IBaseView {
        void bindSuccess(BindAccount bindAccount);
        void bindFail(String msg);
        void checkValidCodeStatus(CountDown countDownTime);
    }

    interface Presenter extends IBasePresenter<View> {
        void sendValidCode(String code);
        void forceBindPhone(String phone, String code);
        void sendBindValidCode(String code);
        void accountBind(String phone, String code);
    }
}
