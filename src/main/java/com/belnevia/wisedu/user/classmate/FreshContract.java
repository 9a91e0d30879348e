/*
 * Contract between a fresh-detail View and its Presenter: getFreshDetail answers through
 * showFreshDetail with the detail and a message, and topFresh answers through showTopResult.
 */
package com.belnevia.wisedu.user.classmate;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.ConsultDetailBean;

import java.util.Map;

public interface FreshContract {

    interface View extends IBaseView {

        void showFreshDetail(ConsultDetailBean freshItem, String msg);

        void showTopResult(String msg);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFreshDetail(String id);

        void topFresh(Map<String, Object> params);
    }
}
