/*
 * Declares the view and presenter pair for the campus-event screen. The presenter sends the resume
 * update, and updateSuccess reports it back to the view.
 */
package com.belnevia.wisedu.plus.ui.job.xnhd;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

/**
 * <pre>
 *     desc   : 校内活动
 * </pre>
 */
interface XnhdContract {

    interface View extends IBaseView {

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 更新简历
         * @param params
         */
        void update(JsonObject params);
    }
}
