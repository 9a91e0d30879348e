/*
 * Pairs the skill-edit screen with its presenter. The presenter submits a JSON update, and the
 * view is told through updateSuccess once it succeeds.
 */
package com.belnevia.wisedu.plus.ui.job.scjn;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

/**
 * MVP规范
 */
interface ScjnContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * 更新
         *
         * @param params JsonObject
         */
        void update(JsonObject params);

    }

    interface View extends IBaseView {

        /**
         * 更新成功后调用
         */
        void updateSuccess();
    }
}
