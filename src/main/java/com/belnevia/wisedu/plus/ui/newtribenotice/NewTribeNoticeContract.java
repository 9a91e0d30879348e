/*
 * Defines the contract for publishing a tribe notice: the presenter sends the title and content,
 * and the view hears about success or failure.
 */
package com.belnevia.wisedu.plus.ui.newtribenotice;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface NewTribeNoticeContract {

    interface Presenter extends IBasePresenter<View> {

        void publishTribeNotice(String tribeId, String title, String content);
    }

    interface View extends IBaseView {

        void publishError();

        /**
         * Receives the id the server assigned to the new notice.
         */
        void publishSuccess(String noticeId);
    }
}
