/*
 * Defines the view and presenter pair: the presenter's update takes a JSON body, and the view is
 * told through updateSuccess once it is saved.
 */
package com.belnevia.wisedu.plus.ui.job.xnjl;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface XnjlContract {

    interface View extends IBaseView {
        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void update(JsonObject params);
    }

}
