/*
 * Declares the note-detail screen's two sides: presenter requests for the note, its comment and
 * like pages, like toggling and deletion, and the view callbacks that receive each result.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.detail;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

public interface ExpandStickerDetailContract {

    /**
     * Each show method receives the result of the presenter request of the same name.
     */
    interface View extends IBaseView {
        void showExpandStickerDetail(Imprint imprint);
        void showExpandCommentList(List<Comment> list);
        void showExpandLikeList(List<UserComplete> list);
        /**
         * The Imprint given to likeNote comes back here, so the view updates that same object.
         */
        void showLikeNoteResult(Object object, Imprint imprint);
        void showCancelLikeNoteResult(Object object, Imprint imprint);
        void showDelCommentResult(Comment comment);
        void showDelTieResult(boolean isSuccess);
    }

    interface Presenter extends IBasePresenter<View> {
        void getExpandStickerDetail(String id);
        /**
         * The fragment passes 0 for the first page and the oldest shown comment's timeValue for
         * the next one.
         */
        void getExpandCommentList(String id, long time);
        void getExpandLikeList(String id, long time);
        void likeNote(String id, Imprint imprint);
        void cancelLikeNote(String id, Imprint imprint);
        /**
         * The deleted Comment is handed back to showDelCommentResult, where the view removes it
         * from its list.
         */
        void delComment(Comment comment);
        void delExpandTie(String id);
    }
}
