/*
 * Declares the presenter and view pair for editing one education-history entry. The presenter
 * loads existing entries and submits an update; the view receives the loaded list or a success
 * signal.
 */
package com.belnevia.wisedu.plus.ui.job.jyjl;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ResumeEduExp;

import java.util.List;

interface JyjlContract {
    interface Presenter extends IBasePresenter<View> {
        void getEduExp();

        void update(JsonObject jsonObject);
    }

    interface View extends IBaseView {
        void updateSuccess();

        void initEduExp(List<ResumeEduExp> eduExps);
    }
}
