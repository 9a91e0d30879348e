package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.ixsalio.http.mvp.IBasePresenter;
import com.ixsalio.http.mvp.IBaseView;

/**
 * Built on the com.ixsalio.http.mvp base types, not com.belnevia.wisedu.plus.base.
 */
public interface LoginActicityContract {
    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }
}
