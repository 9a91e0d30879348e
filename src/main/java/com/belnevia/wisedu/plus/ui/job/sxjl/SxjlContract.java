/*
 * Declares the view callbacks for a finished save and for a loaded list of ResumeIntern records,
 * and the presenter calls that send a JSON update or request that list.
 */
package com.belnevia.wisedu.plus.ui.job.sxjl;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ResumeIntern;

import java.util.List;

/**
 * desc: 实习经历契约类
 */
interface SxjlContract {
    interface View extends IBaseView {
        void updateSuccess();

        void initIntern(List<ResumeIntern> resumeInternList);
    }

    interface Presenter extends IBasePresenter<View> {
        void update(JsonObject jsonObject);

        void getIntern();
    }
}
