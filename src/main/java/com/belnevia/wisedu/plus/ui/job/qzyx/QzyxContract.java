/*
 * Pairs the job-intent view and presenter. The presenter loads the saved intent or sends an edited
 * one as JSON, and the view is answered through showJobIntent or updateJobIntentSuccess.
 */
package com.belnevia.wisedu.plus.ui.job.qzyx;

import com.google.gson.JsonObject;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.JobIntent;

interface QzyxContract {

    interface Presenter extends IBasePresenter<View> {
        void getJobIntent();
        void updateJobIntent(JsonObject jsonObject);
    }

    interface View extends IBaseView {
        void showJobIntent(JobIntent jobIntent);
        void updateJobIntentSuccess();
    }
}
