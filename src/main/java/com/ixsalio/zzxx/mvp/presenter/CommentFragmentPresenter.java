/*
 * Loads, pages, posts and deletes comments through MainPageApi and forwards each response to the
 * CommentFragmentContract view. The first page and later pages use the same endpoint and differ
 * only in which view callback receives the bean, so the view can treat them differently. Posting
 * reports a status code derived from the returned string. Both paging and posting send failures to
 * onCommentError.
 */
package com.ixsalio.zzxx.mvp.presenter;

import android.text.TextUtils;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.http.rxjava.ApiException;
import com.ixsalio.zzxx.mvp.contract.CommentFragmentContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import zzxx.bean.CommentBean;

public class CommentFragmentPresenter extends BasePresenter<CommentFragmentContract.View> implements CommentFragmentContract.Presenter {
    private final MainPageApi mainPageApi = create(MainPageApi.class);

    @Override
    public void getCommentList(int videoId, int pageIndex, int pageSize, Integer O2oId) {
        makeRequest(mainPageApi.getCommentList(videoId, pageIndex, pageSize, O2oId), new BaseObserver<CommentBean>() {
            @Override
            protected void onSuccess(CommentBean tbCourseCommentBean) {
                getView().onCommentList(tbCourseCommentBean);
            }
        });
    }

    @Override
    public void getMoreCommentList(int videoId, int pageIndex, int pageSize, Integer O2oId) {
        // This is the same request as getCommentList. Only the success target differs, and unlike
        // the first-page load this one also reports errors to the view.
        makeRequest(mainPageApi.getCommentList(videoId, pageIndex, pageSize, O2oId), new BaseObserver<CommentBean>() {
            @Override
            protected void onSuccess(CommentBean tbCourseCommentBean) {
                getView().onMoreCommentList(tbCourseCommentBean);
            }

            @Override
            public void onError(Throwable e) {
                // The view puts its load-more row back, so the same page can be asked for again.
                super.onError(e);
                getView().onCommentError(e.getMessage());
            }
        });
    }

    @Override
    public void comment(int targetId, String content, int parentId, int replyId, Integer O2oId) {
        makeRequest(mainPageApi.comment(targetId, content, parentId, replyId, O2oId), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // A null or empty response string gives code 0 and a non-empty one gives code 1.
                // For example, "42" leads to onComment(1, "42"); the string itself is passed
                // through as commentId.
                if (TextUtils.isEmpty(s)) {
                    getView().onComment(0, s);
                } else {
                    getView().onComment(1, s);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ApiException exception = (ApiException) e;
                // The error text comes from ApiException's errmsg rather than from the throwable's
                // message, which is what the paging error path uses.
                getView().onCommentError(exception.getErrmsg());
            }
        });
    }

    @Override
    public void commentDelete(int id) {
        makeRequest(mainPageApi.commentDelete(id), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                getView().onCommentDelete();
            }
        });
    }
}
