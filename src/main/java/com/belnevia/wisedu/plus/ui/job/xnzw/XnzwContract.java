/*
 * Defines the two roles of the campus-duty edit screen: the presenter sends the update, and the
 * view is told when it succeeds.
 */
package com.belnevia.wisedu.plus.ui.job.xnzw;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface XnzwContract {

    interface View extends IBaseView {

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject jsonObject);
    }
}
