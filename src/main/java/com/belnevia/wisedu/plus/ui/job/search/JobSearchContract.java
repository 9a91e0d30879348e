package com.belnevia.wisedu.plus.ui.job.search;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Job;

import java.util.List;

/**
 * Links the job search screen with its presenter. Page numbers start at 1, and the view expects 20
 * jobs per page when it works out the next page to request.
 */
interface JobSearchContract {

    interface View extends IBaseView {

        /**
         * 显示职位列表
         *
         * @param jobList 职位列表
         */
        void showJobs(List<Job> jobList);
    }

    interface Presenter extends IBasePresenter<JobSearchContract.View> {

        /**
         * 获取职位列表
         *
         * @param keyWord      关键字
         * @param cityIds      城市
         * @param industryIds  行业
         * @param categoryIds  职位类型
         * @param jobType      0不限，1实习，2全职
         * @param pageNum      页码
         */
        void getJobs(String keyWord, String cityIds, String industryIds,
                     String categoryIds, String jobType, int pageNum);
    }
}
