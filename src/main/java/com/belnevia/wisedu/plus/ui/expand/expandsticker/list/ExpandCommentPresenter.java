/*
 * Presenter for comment rows inside an expand list, where each row shows a short preview of recent
 * comments. Both requests carry the row's ViewHolder, Imprint and subPosition through to the view
 * callback unchanged, so the view can update the exact row that asked. Both report null on error
 * after BaseObserver's own handling has run.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandCommentPresenter extends BasePresenter<ExpandCommentContract.View> implements ExpandCommentContract.Presenter {

    public ExpandCommentPresenter(ExpandCommentContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getNewFiveCommentList(String id, final ViewHolder holder, final Imprint imprint, final int subPosition) {
        // Asks for 5 comments with a fixed time of 0L. Unlike the detail screen, no time value is
        // taken from the caller.
        makeRequest(mBaseExpandApi.getNewFiveCommentList(id, 5, 0L), new BaseObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> list) {
                if (mBaseView != null) {
                    mBaseView.showNewCommentListResult(list, holder, imprint, subPosition);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.showNewCommentListResult(null, holder, imprint, subPosition);
                }
            }
        });
    }

    @Override
    public void delComment(final ViewHolder holder, final Comment comment, final Imprint imprint, final int subPosition) {
        Map<String, String> params = new HashMap<>();
        // comment must be non-null because its id is read before the request. Success passes it
        // back so the view can drop it from that row, while failure passes null in its place.
        params.put("id", comment.id);
        makeRequest(mBaseExpandApi.delExpandComment(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if(mBaseView != null){
                    mBaseView.showDelCommentResult(holder, comment, imprint, subPosition);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView != null){
                    mBaseView.showDelCommentResult(holder, null, imprint, subPosition);
                }
            }
        });
    }
}
