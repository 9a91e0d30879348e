/*
 * Declares comment requests and the view callbacks that answer them. The first-page and load-more
 * list requests take the same parameters and differ only in which callback receives the result.
 * Failed comment operations report through onCommentError.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import zzxx.bean.CommentBean;

public interface CommentFragmentContract {

    interface Presenter {

        void getCommentList(int videoId, int pageIndex, int pageSize, Integer O2oId);    //评论列表

        void getMoreCommentList(int videoId, int pageIndex, int pageSize, Integer O2oId);    //评论列表

        void comment(int targetId, String content, int parentId, int replyId, Integer O2oId);    //提交评论

        void commentDelete(int id);  //删除评论
    }

    interface View extends IBaseView {

        void onCommentList(CommentBean tbCourseCommentBean);

        void onMoreCommentList(CommentBean tbCourseCommentBean);

        /**
         * The presenter sets code to 1 when the server returns a non-empty comment id string, and
         * to 0 otherwise.
         */
        void onComment(int code, String commentId);

        void onCommentError(String error);

        void onCommentDelete();
    }

}
