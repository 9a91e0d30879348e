/*
 * Presenter for like and unlike actions started from a row in an expand list. Each action sends
 * the entry id under the key "id". The raw response, or null on error, goes to the view together
 * with the row's ViewHolder and an untyped object supplied by the caller, so the view can refresh
 * that row's like state.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ExpandLikePresenter extends BasePresenter<ExpandLikeContract.View> implements ExpandLikeContract.Presenter {

    public ExpandLikePresenter(ExpandLikeContract.View view) {
        mBaseView = view;
    }

    @Override
    public void likeNote(String id, final ViewHolder holder, final Object object) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        makeRequest(mBaseExpandApi.likeExpand(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showLikeNoteResult(o, holder, object);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.showLikeNoteResult(null, holder, object);
                }
            }
        });
    }

    @Override
    public void cancelLikeNote(String id, final ViewHolder holder, final Object object) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Same shape as likeNote but calls cancelLikeExpand; a null response passed to
        // showCancelLikeNoteResult marks a failure.
        makeRequest(mBaseExpandApi.cancelLikeExpand(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showCancelLikeNoteResult(o, holder, object);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.showCancelLikeNoteResult(null, holder, object);
                }
            }
        });
    }
}
