/*
 * View and presenter sides for loading a fresh comment list and deleting a comment. Each presenter
 * call carries the row's ViewHolder, Imprint and subPosition. The View's result method takes the
 * same three, so the answer lands on the row that asked.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

public interface ExpandCommentContract {

    interface View extends IBaseView {
        void showNewCommentListResult(List<Comment> list, ViewHolder holder, Imprint imprint, int subPosition);
        void showDelCommentResult(ViewHolder holder, Comment comment, Imprint imprint, int subPosition);
    }

    interface Presenter extends IBasePresenter<View> {
        void getNewFiveCommentList(String id, ViewHolder holder, Imprint imprint, int subPosition);
        void delComment(ViewHolder holder, Comment comment, Imprint imprint, int subPosition);
    }
}
