/*
 * Presenter for the detail screen of one expand entry. It turns each view request into one network
 * call made through makeRequest on mBaseExpandApi. Each call reports back through a matching show
 * method on the view: on success it passes the response, the caller's own Comment, or true. On
 * error it first runs BaseObserver's own handling and then passes null or false, so the view gets
 * one callback per request either way. Each callback checks mBaseView first, so no view method is
 * called while that field is null.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.detail;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandStickerDetailPresenter extends BasePresenter<ExpandStickerDetailContract.View> implements ExpandStickerDetailContract.Presenter {

    /**
     * The view is kept in the inherited mBaseView field, which each callback below reads when its
     * response arrives.
     */
    public ExpandStickerDetailPresenter(ExpandStickerDetailContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getExpandStickerDetail(String id) {
        // The error path passes null here, so a null imprint given to showExpandStickerDetail
        // marks a failed load.
        makeRequest(mBaseExpandApi.getExpandStickerDetail(id), new BaseObserver<Imprint>() {
            @Override
            public void onNextDo(Imprint imprint) {
                if(mBaseView != null){
                    mBaseView.showExpandStickerDetail(imprint);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showExpandStickerDetail(null);
                }
            }
        });
    }

    @Override
    public void getExpandCommentList(String id, long time) {
        // Comments are requested in batches of 20. The caller's time value goes to the API
        // unchanged alongside that size, so the caller chooses the starting point of each batch.
        makeRequest(mBaseExpandApi.getExpandListComment(id, 20, time), new BaseObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> list) {
                if(mBaseView != null){
                    mBaseView.showExpandCommentList(list);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showExpandCommentList(null);
                }
            }
        });
    }

    @Override
    public void getExpandLikeList(String id, long time) {
        // This uses the same scheme as the comment list: a size of 20 plus the caller's time
        // value.
        makeRequest(mBaseExpandApi.getExpandLikeUsers(id, 20, time), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> list) {
                if(mBaseView != null){
                    mBaseView.showExpandLikeList(list);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showExpandLikeList(null);
                }
            }
        });
    }

    @Override
    public void likeNote(String id, final Imprint imprint) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Only the id is sent, in a parameter map under the key "id".
        makeRequest(mBaseExpandApi.likeExpand(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.showLikeNoteResult(o, imprint);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showLikeNoteResult(null, imprint);
                }
            }
        });
    }

    @Override
    public void cancelLikeNote(String id, final Imprint imprint) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // This mirrors likeNote: the view gets the raw response on success and null on failure,
        // each time with the same imprint.
        makeRequest(mBaseExpandApi.cancelLikeExpand(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.showCancelLikeNoteResult(o, imprint);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showCancelLikeNoteResult(null, imprint);
                }
            }
        });
    }

    @Override
    public void delComment(final Comment comment) {
        Map<String, String> params = new HashMap<>();
        // comment must be non-null because its id is read before the request. Success hands that
        // same comment back so the view can remove it, while failure hands back null.
        params.put("id", comment.id);
        makeRequest(mBaseExpandApi.delExpandComment(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.showDelCommentResult(comment);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showDelCommentResult(null);
                }
            }
        });
    }

    @Override
    public void delExpandTie(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The response body is not used; the view only learns success as true and failure as
        // false.
        makeRequest(mBaseExpandApi.delExpandTie(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.showDelTieResult(true);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showDelTieResult(false);
                }
            }
        });
    }
}
