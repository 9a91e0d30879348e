/*
 * Sends the job page's requests and routes each answer back to the view. The major and no-login
 * lists both arrive at showJobList, tagged 1 and 2. The intention list goes to
 * getCareerObjectiveJobList. The objective check passes its refresh flag through unchanged. Each
 * result reaches the view only while mBaseView is still set.
 */
package com.belnevia.wisedu.job.ui.home;

import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import java.util.List;

/**
 * 找工作 Presenter
 */
public class FindJobPresenter extends BasePresenter<FindJobContract.View> implements FindJobContract.Presenter {

    public FindJobPresenter(FindJobContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getJobListByMajor(int pageNum, int limit) {
        // The view uses the 1 passed with this result to keep paging the major list on load-more.
        makeRequest(mBaseJobApi.getJobListByMajor(pageNum, limit), new BaseObserver<List<JobBean>>() {
            @Override
            public void onNextDo(List<JobBean> jobBean) {
                if (mBaseView != null) {
                    mBaseView.showJobList(1, jobBean);
                }
            }
        });
    }

    @Override
    public void getJobListNoLogin(int pageNum, int limit) {
        makeRequest(mBaseJobApi.getJobListNoLogin(pageNum, limit), new BaseObserver<List<JobBean>>() {
            @Override
            public void onNextDo(List<JobBean> jobBean) {
                if (mBaseView != null) {
                    mBaseView.showJobList(2, jobBean);
                }
            }
        });
    }

    @Override
    public void checkCareerObjective(boolean refresh) {
        // The refresh flag travels through the lambda so the view knows whether to reload the list
        // or only the header.
        makeRequest(mBaseJobApi.checkCareerObjective(), new BaseObserver<JobBean>() {
            @Override
            public void onNextDo(JobBean jobBean) {
                if (mBaseView != null) {
                    mBaseView.getCareerObjective(jobBean, refresh);
                }
            }
        });
    }

    @Override
    public void getJobListByObjective(int pageNum, int limit) {
        makeRequest(mBaseJobApi.getJobListByObjective(pageNum, limit), new BaseObserver<List<JobBean>>() {
            @Override
            public void onNextDo(List<JobBean> jobList) {
                if (mBaseView != null) {
                    mBaseView.getCareerObjectiveJobList(jobList);
                }
            }
        });
    }
}
