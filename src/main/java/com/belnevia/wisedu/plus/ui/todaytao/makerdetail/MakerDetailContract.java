/*
 * Declares the calls between the maker detail screen and its presenter: the presenter loads a
 * product, its likes and its comments, toggles the like, and posts, deletes or replies to
 * comments. The view receives each result through the matching show or comment method.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerdetail;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.MakerDetail;

import java.util.List;

interface MakerDetailContract {


    interface Presenter extends IBasePresenter<View> {

        void getMakerDetail(String productId);

        void getPraiseList(String productId, int offset);

        /**
         * newestTimeValue is a time cursor, sent with a page size of 20 in the comment request.
         */
        void getCommentList(String productId, long newestTimeValue);

        void makerLike(String productId);

        void makerUnLike(String productId);

        void publishMakerComment(String productId, String content, String imageUrls);

        void delMakerComment(String commentId);

        void replyMakerComment(String productId, UserSimple replyCommenter, String content, String imgUrl, String replyId);
    }

    interface View extends IBaseView {

        void showMakerDetail(MakerDetail makerDetail);

        void showMakerNotEnable();

        void showMakerNotSell();

        void showPraiseList(List<UserSimple> userSimpleList);

        /**
         * Receives DO after a like succeeds and UNDO after an unlike succeeds.
         */
        void showPraiseResult(String praiseResult);

        void showCommentList(List<Comment> commentList);

        void delComment(String id);

        void replyComment(UserSimple replyCommenter, CommonResult commentSuccResult, String commentBody, String imgUrls);

        void comment(CommonResult commonResult, String content, String imgUrls);

        void commentErrorMsg(String msg);
    }
}
