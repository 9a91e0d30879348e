/*
 * Fetches a company's details and its published jobs through mBaseJobApi and passes each
 * successful result to the view. Both calls go through makeRequest with a BaseObserver whose
 * onNextDo checks mBaseView first and drops the result when it is null.
 */
package com.belnevia.wisedu.plus.ui.job.company;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

class CompanyPresenter extends BasePresenter<CompanyContract.View> implements CompanyContract.Presenter {
    CompanyPresenter(@NonNull CompanyContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getCompany(String id) {
        makeRequest(mBaseJobApi.getCompanyDetail(id), new BaseObserver<CompanyDetail>() {
            @Override
            public void onNextDo(CompanyDetail companyDetail) {
                if (mBaseView != null)
                    mBaseView.showCompany(companyDetail);
            }
        });
    }

    @Override
    public void getPublishJobs(String id, int pageNum) {
        // The page size is fixed at 20, the same size CompanyFragment uses to decide whether more
        // pages exist.
        makeRequest(mBaseJobApi.getPublishJobs(id, pageNum, 20), new BaseObserver<List<Job>>() {
            @Override
            public void onNextDo(List<Job> jobList) {
                if (mBaseView != null)
                    mBaseView.showPublishJobs(jobList);
            }
        });
    }
}
