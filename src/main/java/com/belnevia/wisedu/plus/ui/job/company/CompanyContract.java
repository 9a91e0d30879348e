/*
 * Declares the company screen's two roles. The presenter loads a company by id and loads its
 * published jobs page by page, and the view receives each result to display it.
 */
package com.belnevia.wisedu.plus.ui.job.company;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

interface CompanyContract {

    interface View extends IBaseView {

        void showCompany(CompanyDetail companyDetail);

        void showPublishJobs(List<Job> jobList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCompany(String id);

        void getPublishJobs(String id, int pageNum);
    }
}
