/*
 * Pairs a view told when a resume update succeeds with a presenter that sends the update's JSON
 * body.
 */
package com.belnevia.wisedu.plus.ui.job.xmjy;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface XmjyContract {

    interface View extends IBaseView {
        void updateSuccess();

    }

    interface Presenter extends IBasePresenter<View> {

        void update(JsonObject jsonObject);

    }
}
