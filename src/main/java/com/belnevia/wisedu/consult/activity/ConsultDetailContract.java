/*
 * Pairs the consult detail view with its presenter. The presenter toggles collection and posts
 * comments for a fresh id, and reports each outcome later through the matching show method of the
 * view.
 */
package com.belnevia.wisedu.consult.activity;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.user.bean.PublishResult;

interface ConsultDetailContract {

    interface View extends IBaseView {
        void showCollect(String msg);

        void showCommentPublished(PublishResult result);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCollect(String freshId, String toggle);

        void comment(String freshId, String commentId, String content);
    }
}
