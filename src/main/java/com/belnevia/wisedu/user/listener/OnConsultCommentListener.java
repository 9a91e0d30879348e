/*
 * Two callbacks, each given the Comment being deleted or replied to.
 */
package com.belnevia.wisedu.user.listener;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;

/**
 * 资讯评论的删除与回复
 */
public interface OnConsultCommentListener {

    void onDel(Comment comment);

    void onReply(Comment comment);
}
