/*
 * Declares the view and presenter pair for the notice detail screen: the presenter fetches a
 * notice by id, and the view displays it.
 */
package com.belnevia.wisedu.plus.ui.TribeNoticeDetail;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TribeNotice;

interface TribeNoticeDetailContract {
    interface View extends IBaseView {

        void showDetail(TribeNotice sharePraiseBean);
    }

    interface Presenter extends IBasePresenter<View> {

        void getDetail(String noticeId);
    }
}
