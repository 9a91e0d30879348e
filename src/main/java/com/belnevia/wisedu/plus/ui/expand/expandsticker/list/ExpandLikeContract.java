/*
 * Liking a note and taking the like back. The presenter gets the note id, the row's ViewHolder and
 * its item object, and the View's results hand that holder and item back with the answer.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public interface ExpandLikeContract {

    interface View extends IBaseView {
        void showLikeNoteResult(Object object, ViewHolder holder, Object itemData);
        void showCancelLikeNoteResult(Object object, ViewHolder holder, Object itemData);
    }

    interface Presenter extends IBasePresenter<View> {
        void likeNote(String id, ViewHolder holder, Object object);
        void cancelLikeNote(String id, ViewHolder holder, Object object);
    }
}
