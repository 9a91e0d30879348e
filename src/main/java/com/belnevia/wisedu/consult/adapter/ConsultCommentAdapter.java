/*
 * Builds the comment list adapter by registering two item delegates, one for comments and one for
 * replies. Both get the same activity and listener, so actions from either kind of row reach a
 * single handler.
 */
package com.belnevia.wisedu.consult.adapter;

import android.app.Activity;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.consult.itemtype.ConsultCommentItemDelegate;
import com.belnevia.wisedu.consult.itemtype.ConsultReplyItemDelegate;
import com.belnevia.wisedu.user.listener.OnConsultCommentListener;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 资讯评论类
 */

public class ConsultCommentAdapter extends MultiItemTypeAdapter<Comment> {

    public ConsultCommentAdapter(Activity activity, List<Comment> list, OnConsultCommentListener onConsultCommentListener) {
        super(activity, list);
        addItemViewDelegate(new ConsultCommentItemDelegate(activity, onConsultCommentListener));
        addItemViewDelegate(new ConsultReplyItemDelegate(activity,onConsultCommentListener));
    }
}
