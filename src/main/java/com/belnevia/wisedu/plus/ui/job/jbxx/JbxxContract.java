/*
 * Pairs the basic-info resume view with its presenter: the presenter loads the basics or sends an
 * update, then calls back showBasics or updateSuccess on the view.
 */
package com.belnevia.wisedu.plus.ui.job.jbxx;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ResumeBasic;

interface JbxxContract {
    interface View extends IBaseView {
        void showBasics(ResumeBasic resumeBasic);

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getBasics();

        void update(JsonObject params);
    }
}
