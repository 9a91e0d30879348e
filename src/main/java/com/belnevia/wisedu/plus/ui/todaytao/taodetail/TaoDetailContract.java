/*
 * Declares the two halves of the listing detail screen. The presenter takes ids, offsets and user
 * input and starts one request per call. Each outcome comes back later through a matching view
 * callback, for example taoLike through showPraiseResult and publishTaoComment through comment.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taodetail;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

interface TaoDetailContract {
    /**
     * These are the callbacks the presenter calls with request outcomes; showTaoDetail can receive
     * null when loading fails for a reason other than the two dedicated not-enabled and not-sold
     * cases.
     */
    interface View extends IBaseView {
        void showTaoDetail(TodayTao tao);

        void showPraiseList(List<UserSimple> userSimpleList);

        void showCommentList(List<Comment> comments);

        void showPraiseResult(String toggle);

        void showStatusResult(String status);

        void comment(CommonResult result, String content, String imgUrls);

        void replyComment(UserSimple replyCommenter, CommonResult result, String content, String imgUrls);

        void commentErrorMsg(String errorMsg);

        void delTaoSuccess();

        void delComment(CommonResult result);

        void showTaoNotEnable();

        void showTaoNotSell();

        void showPolishSuccess();

        void showScore(int score);
    }

    /**
     * Each method starts one request; wid and taoId both identify the listing, and the offset
     * arguments page through likes and comments.
     */
    interface Presenter extends IBasePresenter<View> {
        void getTaoDetail(String wid);

        void getPraiseList(String wid, int lastOffset);

        void getCommentList(String wid, long lastOffset);

        void taoLike(String taoId, String toggle);

        void updateTaoStatus(String wid, String status);

        void delTao(String wid);

        void polishTao(String wid);

        void publishTaoComment(String taoId, String content, String imgUrls);

        void replyTaoComment(UserSimple replyCommenter, String commentId, String content, String imgUrls);

        void delComment(String commentId);

        void getScore();
    }
}
