/*
 * Two callbacks, each given the Comment being replied to or deleted.
 */
package com.belnevia.wisedu.user.listener;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;

/**
 * 评论的回复与删除
 */
public interface OnReplyCommentListener {

    void onReply(Comment comment);

    void onDel(Comment comment);
}
