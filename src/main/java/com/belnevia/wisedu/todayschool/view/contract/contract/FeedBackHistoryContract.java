/*
 * Contract for the feedback history screen: the presenter loads one page of a user's feedback by
 * page number and page size, and opens a detail screen for one row.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.FeedHistoryBean;

public interface FeedBackHistoryContract {
    interface View extends IBaseView {
        void showFeedBackList(FeedHistoryBean bean);
    }


    interface Presenter extends IBasePresenter<View> {
        void getFeedBackList(String userId, int page, int pageSize);

        void gotoDetail(FeedHistoryBean.RowsBean bean);
    }
}
