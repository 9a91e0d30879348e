/*
 * Sends collect toggles and article comments or replies through mBaseUserApi via makeRequest, and
 * passes results to the view only while mBaseView is non-null. The constructor stores the view
 * that receives every callback.
 */
package com.belnevia.wisedu.consult.activity;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import com.belnevia.wisedu.user.bean.PublishResult;

import java.util.HashMap;

public class ConsultDetailPresenter extends BasePresenter<ConsultDetailContract.View> implements ConsultDetailContract.Presenter {

    public ConsultDetailPresenter(ConsultDetailContract.View view){
        this.mBaseView = view;
    }

    @Override
    public void getCollect(String freshId, final String toggle) {
        HashMap<String,String> map = new HashMap<>(2);
        map.put("freshId",freshId);
        map.put("toggle",toggle);
        makeRequest(mBaseUserApi.collect(map),new BaseObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null){
                    // The view is handed back the toggle it sent, not a value read from the
                    // response, and only when onNextDo runs.
                    mBaseView.showCollect(toggle);
                }
            }
        });
    }

    @Override
    public void comment(String freshId, String commentId, String content) {
        HashMap<String,String> map = new HashMap<>(2);
        map.put("content",content);
        // A reply names the comment it answers; a new comment names the article.
        if (commentId != null){
            map.put("commentId",commentId);
        } else {
            map.put("freshId",freshId);
        }
        // The same null test on commentId picks the endpoint, so body and endpoint always agree:
        // replyComment receives commentId, and commentFresh receives freshId.
        makeRequest(commentId != null ? mBaseUserApi.replyComment(map) : mBaseUserApi.commentFresh(map),new BaseObserver<PublishResult>(){
            @Override
            public void onNextDo(PublishResult result) {
                if (mBaseView != null){
                    mBaseView.showCommentPublished(result);
                }
            }
        });
    }
}
