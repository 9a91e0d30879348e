/*
 * Defines how the progress screen and its presenter talk: the presenter loads comments for an app
 * and a process instance, and the view receives them in either of two row formats or gets a
 * service-unavailable signal.
 */
package com.belnevia.wisedu.plus.ui.transaction.progress;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Comment;
import com.belnevia.wisedu.plus.model.CommentPublic;
import com.belnevia.wisedu.plus.model.QueryPageRows;

interface ProgressContract {

    interface Presenter extends IBasePresenter<View> {
        void getComments(String appId, String processInstanceID);
    }

    interface View extends IBaseView {
        void showComments(QueryPageRows<Comment> showComments);

        void showCommentsPublic(QueryPageRows<CommentPublic> showCommentsPublic);

        void showTaskUrlError();
    }
}
