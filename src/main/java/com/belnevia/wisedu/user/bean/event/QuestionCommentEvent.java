/*
 * Describes one change to the item identified by freshId: a comment with a delete flag, a user
 * with a like flag, or a rewarding user. Each constructor sets freshId and one of these payloads,
 * and the fields of the other kinds keep null or false.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.model.UserComplete;

public class QuestionCommentEvent {

    private String freshId;
    private Comment comment;
    private boolean isDel;
    private UserComplete likeUser;
    private UserComplete rewardUser;
    private boolean isLike;

    /**
     * A bare null as the second argument will not compile, because it matches both this
     * constructor and the like constructor.
     */
    public QuestionCommentEvent(String freshId, Comment comment, boolean isDel) {
        this.freshId = freshId;
        this.comment = comment;
        this.isDel = isDel;
    }

    public QuestionCommentEvent(String freshId, UserComplete likeUser, boolean isLike) {
        this.freshId = freshId;
        this.likeUser = likeUser;
        this.isLike = isLike;
    }

    public QuestionCommentEvent(String freshId, UserComplete rewardUser) {
        this.freshId = freshId;
        this.rewardUser = rewardUser;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public UserComplete getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(UserComplete likeUser) {
        this.likeUser = likeUser;
    }

    public UserComplete getRewardUser() {
        return rewardUser;
    }

    public void setRewardUser(UserComplete rewardUser) {
        this.rewardUser = rewardUser;
    }

}
