/*
 * Adapts a list of Comment objects through two delegates: a comment delegate and a reply delegate,
 * both built with the same Activity and OnReplyCommentListener. The adapter keeps the current
 * FreshItem and Imprint, and each setter hands the new value to both delegates so all three
 * objects are given the same value. The second constructor also passes an isCircleFresh flag to
 * both delegates. The listener is stored so callers can fetch it back.
 */
package com.belnevia.wisedu.user.adapter;

import android.app.Activity;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.itemtype.FreshCommentItemDelegate;
import com.belnevia.wisedu.user.itemtype.ReplyItemDelegate;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FreshCommentAdapter extends MultiItemTypeAdapter<Comment> {

    /**
     * Kept as fields, not only registered, so the setters below can still reach both delegates
     * after construction.
     */
    private FreshCommentItemDelegate commentItemDelegate;
    private ReplyItemDelegate replyItemDelegate;
    private OnReplyCommentListener   listener;

    /**
     * Both stay null until their setters are called.
     */
    private FreshItem freshItem;
    private Imprint   imprint;

    public FreshCommentAdapter(final Activity context, List<Comment> datas,
                               final OnReplyCommentListener listener) {
        super(context, datas);
        this.listener = listener;

        commentItemDelegate = new FreshCommentItemDelegate(context, listener);
        replyItemDelegate = new ReplyItemDelegate(context, listener);
        addItemViewDelegate(commentItemDelegate);
        addItemViewDelegate(replyItemDelegate);
    }

    /**
     * Same setup as the constructor above, except that isCircleFresh is handed to both delegates;
     * the first constructor passes no flag.
     */
    public FreshCommentAdapter(final Activity context, List<Comment> datas,
                               final OnReplyCommentListener listener, boolean isCircleFresh) {
        super(context, datas);
        this.listener = listener;

        commentItemDelegate = new FreshCommentItemDelegate(context, listener, isCircleFresh);
        replyItemDelegate = new ReplyItemDelegate(context, listener, isCircleFresh);
        addItemViewDelegate(commentItemDelegate);
        addItemViewDelegate(replyItemDelegate);
    }

    public FreshItem getFreshItem() {
        return freshItem;
    }

    /**
     * Updates both delegates at call time. This method calls no notify method itself, so rows
     * already bound are not redrawn here.
     */
    public void setFreshItem(FreshItem freshItem) {
        this.freshItem = freshItem;
        commentItemDelegate.setItem(freshItem);
        replyItemDelegate.setItem(freshItem);
    }

    public Imprint getImprint() {
        return imprint;
    }

    /**
     * Like setFreshItem, this forwards the value to both delegates but does not trigger a rebind.
     */
    public void setImprint(Imprint imprint) {
        this.imprint = imprint;
        commentItemDelegate.setImprint(imprint);
        replyItemDelegate.setImprint(imprint);
    }

    public OnReplyCommentListener getReplyListener() {
        return listener;
    }
}
