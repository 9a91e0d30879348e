/*
 * Declares one request for the user's integral and the callback that receives the integral list.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import zzxx.bean.IntegralListBean;

public interface IntegralContract {
    interface Presenter {
        void getUserIntegral();
    }

    interface View extends IBaseView {
        void onUpdateUserIntegral(IntegralListBean integralListBean);
    }
}
